package unnamed

import java.io.IOException
import java.net.Socket
import okhttp3.internal.connection.RouteException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

/**
	* Attempt to find connections to functioning servers based on the URL address.
	* If no server is found to connect to then an exception will be thrown.
	*/
	class ConnectionFinder(
	private val connectionPool: ConnectionPool,
  val address: Address,
  private val call: Call,
  private val eventListener: EventListener
) {
  /**
   * routeSelector is created on first need and reused; routeSelection is the current batch of
   * routes it handed out. A non-null nextRouteToTry is tried before either.
   */
  private var routeSelector: RouteSelector? = null
  private var routeSelection: RouteSelector.Selection? = null
  private var nextRouteToTry: Route? = null
  /**
   * Failure counters used by retryRoute and hasRouteToTry. findConnection resets them once it
   * moves past the call's allocated connection.
   */
  private var refusedStreamCount = 0
  private var connectionShutdownCount = 0
  private var otherFailureCount = 0

  /**
   * Requests other than GET get extensive health checks. Any IOException is recorded and rethrown
   * as a RouteException; a RouteException is recorded through its lastConnectException.
   */
  fun find(client: OkHttpClient, chain: Chain): Response {
	return try {
	  findHealthyConnection(
		connectTimeout = chain.connectTimeoutMillis,
		readTimeout = chain.readTimeoutMillis,
		writeTimeout = chain.writeTimeoutMillis,
		pingIntervalMillis = client.pingIntervalMillis,
		connectionRetryEnabled = client.retryOnConnectionFailure,
		doExtensiveHealthChecks = chain.request.method != "GET"
	  ).proceed(client, chain)
	} catch (e: RouteException) {
	  trackFailure(e.lastConnectException)
	  throw e
	} catch (e: IOException) {
	  trackFailure(e)
	  throw RouteException(e)
	}
  }

  /**
	* Finds a connection and returns it if it is healthy. If it is unhealthy the process is repeated
	* until a healthy connection is found.
	*/
  @Throws(IOException::class)
  fun findHealthyConnection(
	connectTimeout: Int,
	readTimeout: Int,
	writeTimeout: Int,
	pingIntervalMillis: Int,
	connectionRetryEnabled: Boolean,
	doExtensiveHealthChecks: Boolean
  ): RealConnection {
	// Repeats until a healthy connection is returned or every route is used up. An unhealthy
	// candidate is marked noNewExchanges so the next findConnection will not hand it back.
	while (true) {
	  val candidate = findConnection(
		connectTimeout = connectTimeout,
		readTimeout = readTimeout,
		writeTimeout = writeTimeout,
		pingIntervalMillis = pingIntervalMillis,
		connectionRetryEnabled = connectionRetryEnabled
	  )

	  // Confirm that the connection is still good.
	  if (candidate.isHealthy(doExtensiveHealthChecks)) {
		return candidate
	  }

	  // If it isn't, take it out of use and try again.
	  candidate.noNewExchanges()

	  // Make sure we have some routes left to try.
	  if (nextRouteToTry != null) continue
	  // A null selection or selector counts as routes left, because none has been taken yet.
	  val routesLeft = routeSelection?.hasNext() ?: true
	  if (routesLeft) continue
	  val routesSelectionLeft = routeSelector?.hasNext() ?: true
	  if (routesSelectionLeft) continue

	  throw IOException("exhausted all routes")
	}
  }

  /**
	* Returns a connection to host a new stream. This prefers the existing connection if it exists,
	* then the pool, finally building a new connection.
	*/
  @Throws(IOException::class)
  fun findConnection(
	connectTimeout: Int,
	readTimeout: Int,
	writeTimeout: Int,
	pingIntervalMillis: Int,
	connectionRetryEnabled: Boolean
  ): RealConnection {
	if (call.isCanceled()) throw IOException("Canceled")

	// Attempt to use an already-allocated connection. We need a new one if it
	// has already been released.
	val allocatedConnection = call.connection
	if (allocatedConnection != null) {
	  var toClose: Socket? = null
	  // Under the connection's lock, a connection that takes no new exchanges or serves another
	  // host or port is released from the call, which yields a socket to close.
	  synchronized(allocatedConnection) {
		if (allocatedConnection.noNewExchanges || !sameHostAndPort(allocatedConnection.route().address.url)) {
		  toClose = call.releaseConnectionNoEvents()
		}
	  }

	  // If the call still holds the connection, nothing was released, so no socket can be pending.
	  if (call.connection != null) {
		check(toClose == null)
		return allocatedConnection
	  }

	  // The released socket is closed outside the lock.
	  toClose?.closeQuietly()
	  eventListener.connectionReleased(call, allocatedConnection)
	}

	refusedStreamCount = 0
	connectionShutdownCount = 0
	otherFailureCount = 0

	// Attempt to get a connection from the pool.
	if (connectionPool.tryAcquire(address, call, null, false)) {
	  val result = call.connection!!
	  eventListener.connectionAcquired(call, result)
	  return result
	}

	// Pick the route to try next.
	val selectedRoute: Route
	val routes: List<Route>?
	val retryRoute = nextRouteToTry
	// Order: the pending retry route, then the rest of the current selection, then a fresh
	// selection from the selector.
	if (retryRoute != null) {
	  nextRouteToTry = null
	  routes = null
	  selectedRoute = retryRoute
	} else {
	  val selection = routeSelection
	  if (selection != null && selection.hasNext()) {
		routes = null
		selectedRoute = selection.next()
	  } else {
		val selector = routeSelector ?: RouteSelector(
		  address, call.client.routeDatabase, call, eventListener
		).also { routeSelector = it }
		val newSelection = selector.next()
		routeSelection = newSelection
		routes = newSelection.routes

		// Cancellation is checked again after route selection, before the pool lookup or any
		// connect.
		if (call.isCanceled()) throw IOException("Canceled")

		// With the new set of routes, try the pool once more.
		if (connectionPool.tryAcquire(address, call, routes, false)) {
		  val result = call.connection!!
		  eventListener.connectionAcquired(call, result)
		  return result
		}

		selectedRoute = newSelection.next()
	  }
	}

	val result = RealConnection(connectionPool, selectedRoute)
	// Lets a cancel during connect reach this connection; the finally clears it even when connect
	// throws.
	call.connectionToCancel = result
	try {
	  // Blocks until the connection is established.
	  result.connect(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis, connectionRetryEnabled, call, eventListener)
	} finally {
	  call.connectionToCancel = null
	}
	call.client.routeDatabase.connected(result.route())

	// Prefer a multiplexed pooled connection if one is available now; drop the new one then.
	if (connectionPool.tryAcquire(address, call, routes, true)) {
	  val pooledConnection = call.connection!!
	  nextRouteToTry = selectedRoute
	  result.socket().closeQuietly()
	  eventListener.connectionAcquired(call, pooledConnection)
	  return pooledConnection
	}

	// Pooling and acquiring happen together under the connection's lock.
	synchronized(result) {
	  connectionPool.put(result)
	  call.acquireConnectionNoEvents(result)
	}
	eventListener.connectionAcquired(call, result)
	return result
  }

  fun hasRouteToTry(): Boolean {
	// Nothing has failed yet, so there is nothing to retry. A retry route found here is stored as
	// nextRouteToTry. Unlike findHealthyConnection, a null routeSelection counts as no routes
	// left.
	if (refusedStreamCount == 0 && connectionShutdownCount == 0 && otherFailureCount == 0) {
	  // Nothing has failed, so there is nothing to retry.
	  return false
	}
	if (nextRouteToTry != null) {
	  return true
	}
	val retryRoute = retryRoute()
	if (retryRoute != null) {
	  nextRouteToTry = retryRoute
	  return true
	}
	return (routeSelection?.hasNext() ?: false) || (routeSelector?.hasNext() ?: true)
  }

  /**
	* Return the route to retry. Otherwise, return null if there's probably not a useful route to retry
	* either because of the cause of failure or a lack of possible routes.
	*/
  fun retryRoute(): Route? {
	// One refused stream or one shutdown still allows retrying the same route; a second one, or
	// any other failure, does not.
	if (refusedStreamCount > 1 || connectionShutdownCount > 1 || otherFailureCount > 0) {
	  // Give up on retrying the route after repeated failures.
	  return null
	}
	call.connection?.let {
	  synchronized(it) {
		// The call's current route is reused only if it has never failed and can serve this
		// address's URL.
		if (it.routeFailureCount == 0 && canReuseConnectionFor(it.route().address.url, address.url)) {
		  return it.route()
		}
	  }
	}
	return null
  }

  /**
	* Keeps track of the given exception for the later determination of [retryRoute].
	*/
  fun trackFailure(e: IOException) {
	// Any failure drops the pending retry route.
	nextRouteToTry = null
	if (e is StreamResetException && e.errorCode == ErrorCode.REFUSED_STREAM) {
	  refusedStreamCount++
	} else if (e is ConnectionShutdownException) {
	  connectionShutdownCount++
	} else {
	  otherFailureCount++
	}
  }

  /** Do the given [url] host and port match the ones from the current [address]? */
  fun sameHostAndPort(url: HttpUrl): Boolean {
	val routeUrl = address.url
	// Only port and host are compared; scheme and path are not.
	return url.port == routeUrl.port && url.host == routeUrl.host
  }
}
