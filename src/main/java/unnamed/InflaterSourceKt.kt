/*
 * Wraps an okio Source for inflating, with a new Inflater by default.
 */
package unnamed

import okio.InflaterSource
import okio.Source
import java.util.zip.Inflater

fun Source.inflater(inflater: Inflater = Inflater()): InflaterSource = InflaterSource(this, inflater)
