package unnamed

import java.util.zip.Inflater

/**
 * A new Inflater is created for each call unless one is passed in.
 */
fun BufferedSource2.inflater(inflater: Inflater = Inflater()): InflaterSource = InflaterSource(this, inflater)
