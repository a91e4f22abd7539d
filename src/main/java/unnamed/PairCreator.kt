/*
 * A two-argument function value that packs its arguments, in order, into a Pair.
 */
package unnamed

val PairCreator: (Any?, Any?) -> Pair<Any?, Any?> = { a, b -> Pair(a, b) }
