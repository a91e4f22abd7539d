package unnamed

import com.norveto.ppscale.vo.PPUserGender

/** Sex as the body-composition libraries take it: 1 male, 0 female. */
object SexConverter {
    /**
     * Every value other than male, unknown ones included, gives 0.
     */
    fun toCode(gender: PPUserGender): Int = if (gender == PPUserGender.PPUserGenderMale) 1 else 0
}
