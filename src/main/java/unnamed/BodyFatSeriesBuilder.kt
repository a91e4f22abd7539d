/*
 * Builds the value series for body-composition range charts. Each getter takes a base list, either
 * a default series or one passed in as old, and wraps it between a fixed low and high bound with
 * addBoundaries. Some getters then convert the bounded list between percentages and kilograms.
 * loadModel fills the shared fatModel, idealWeight and weight fields and should run before the
 * series are used.
 */
package unnamed

import com.norveto.ppscale.vo.PPBodyFatModel
import kotlin.math.pow

object BodyFatSeriesBuilder {
    /**
     * Set only by loadModel; reading it before that throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    lateinit var fatModel: PPBodyFatModel
    /**
     * Both stay 0 until loadModel copies them from a model.
     */
    var idealWeight = 0f
    var weight = 0f

    /*  0.5-8  */
    val bounded05To8: MutableList<Float>
        get() {
            // A getter, so the list is rebuilt on every read; e.g. a base of [2, 4] becomes [0.5,
            // 2, 4, 8].
            return addBoundaries(defaultBounded05To8, listOf(0.5f, 8f))
        }

    fun getBounded05To8(old: MutableList<Float>): MutableList<Float> {
        return addBoundaries(old, listOf(0.5f, 8f))
    }

    /**
     * A percent series by default; with isWeight the bounded list goes through convertPercentToKg.
     */
    fun getBounded01To60(isWeight: Boolean): MutableList<Float> {
        val values = addBoundaries(healthyRangeBySex, listOf(0.1f, 60f))
        if (isWeight) {
            return convertPercentToKg(values)
        }
        return values
    }

    fun getBounded01To60(
        old: MutableList<Float>,
        isWeight: Boolean
    ): MutableList<Float> {
        val values = addBoundaries(old, listOf(0.1f, 60f))
        return if (isWeight) {
            convertPercentToKg(values)
        } else values
    }

    fun getBounded2To30(isWeight: Boolean): MutableList<Float> {
        val values = addBoundaries(narrowRange16To18, listOf(2f, 30f))
        if (isWeight) {
            return convertPercentToKg(values)
        }
        return values
    }

    fun getBounded2To30(
        old: MutableList<Float>,
        isWeight: Boolean
    ): MutableList<Float> {
        val values = addBoundaries(old, listOf(2f, 30f))
        return if (isWeight) {
            convertPercentToKg(values)
        } else values
    }

    fun getBounded35To75(isWeight: Boolean): MutableList<Float> {
        val values = addBoundaries(sexRange55To65, listOf(35f, 75f))
        return if (isWeight) {
            convertPercentToKg(values)
        } else values
    }

    fun getBounded35To75(
        old: MutableList<Float>,
        isWeight: Boolean
    ): MutableList<Float> {
        val values = addBoundaries(old, listOf(35f, 75f))
        return if (isWeight) {
            convertPercentToKg(values)
        } else values
    }

    val defaultSteps: List<Float>
        get() = listOf(1f, 10f, 15f, 50f)

    fun getBounded5To75(isWeight: Boolean): MutableList<Float> {
        val values = addBoundaries(bodyCompositionTable, listOf(5f, 75f))
        if (isWeight) {
            return convertPercentToKg(values)
        }
        return values
    }

    fun getBounded5To75(
        old: MutableList<Float>,
        isWeight: Boolean
    ): MutableList<Float> {
        val values = addBoundaries(old, listOf(5f, 75f))
        return if (isWeight) {
            convertPercentToKg(values)
        } else values
    }

    /**
     * The conversion runs the other way here: with isWeight the bounded list is returned as is,
     * otherwise convertKgToPercent turns it into percentages, as in getBounded10To120.
     */
    fun getBounded8To100(isWeight: Boolean): MutableList<Float> {
        val values = addBoundaries(fatPercentRange, listOf(8f, 100f))
        if (isWeight) {
            return values
        }
        return convertKgToPercent(values)
    }

    fun getBounded8To100(
        old: MutableList<Float>,
        isWeight: Boolean
    ): MutableList<Float> {
        val values = addBoundaries(old, listOf(8f, 100f))
        return if (isWeight) {
            values
        } else convertKgToPercent(values)
    }

    val bounded500To5000: MutableList<Float>
        get() {
            // Rebuilt on each read like bounded05To8, with no unit conversion.
            return addBoundaries(predictedValueByAge, listOf(500f, 5000f))
        }

    fun getBounded500To5000(old: MutableList<Float>): MutableList<Float> {
        return addBoundaries(old, listOf(500f, 5000f))
    }

    fun getBounded10To120(isWeight: Boolean): MutableList<Float> {
        val values = addBoundaries(heightBasedBand, listOf(10f, 120f))
        if (isWeight) {
            return values
        }
        return convertKgToPercent(values)
    }

    fun getBounded10To120(
        old: MutableList<Float>,
        isWeight: Boolean
    ): MutableList<Float> {
        val values = addBoundaries(old, listOf(10f, 120f))
        return if (isWeight) {
            values
        } else convertKgToPercent(values)
    }

    fun loadModel(fatModel: PPBodyFatModel) {
        this.fatModel = fatModel
        // 22 times height in metres squared; e.g. 170 cm gives 22 × 1.7² = 22 × 2.89 ≈ 63.58 kg.
        idealWeight =
            22f * (fatModel.getPpHeightCm() / 100.0).pow(2.0).toFloat()
        weight = fatModel.getPpWeightKg()
    }

    fun addBoundaries(
        old: List<Float>,
        boundary: List<Float>
    ): MutableList<Float> {
        // Only a two-element boundary is read as [low, high]; a boundary of any other size hands
        // old to extendedRange instead.
        if (boundary.size == 2) {
            // Copies old so the caller's list is left untouched; e.g. old [16, 18] with [2, 30]
            // yields [2, 16, 18, 30].
            val result: MutableList<Float> = ArrayList<Float>(old)
            result.add(0, boundary[0])
            // Adding at index result.size appends the high bound after all the values.
            result.add(result.size, boundary[1])
            return result
        }
        return extendedRange(old)
    }
}
