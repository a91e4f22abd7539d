package unnamed

import com.dornenex.xin.db.bean.BodyFat

/**
 * The measuring screens' view for BodyFatPresenter: told once the locked reading is saved.
 */
interface MeasureBodyFatView : RepositoryCallback {
    /**
     * bodyFat may be null.
     */
    fun uploadBodyDataSuccess(bodyFat: BodyFat?)
}
