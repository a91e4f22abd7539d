package unnamed

import com.norveto.ppscale.vo.PPUserGender

/** Sex as the database stores it (0 female, 1 male) and as the scale SDK takes it. */
object GenderConverter {
    /**
     * Null or any gender other than male is stored as 0, female; any sex other than 1 reads as
     * female.
     */
    fun toSex(gender: PPUserGender?): Int = if (gender == PPUserGender.PPUserGenderMale) 1 else 0

    fun toGender(sex: Int): PPUserGender = if (sex == 1) PPUserGender.PPUserGenderMale else PPUserGender.PPUserGenderFemale
}
