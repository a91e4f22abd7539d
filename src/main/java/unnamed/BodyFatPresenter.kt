/*
 * Stamps a body fat record with the current time, user id, a random id and flag 0, then saves it,
 * uploads it and tells the view.
 */
package unnamed

import com.dornenex.xin.db.bean.BodyFat
import java.util.UUID

class BodyFatPresenter : PresenterBase<MeasureBodyFatView> {
	constructor(measureBodyView: MeasureBodyFatView) : super(measureBodyView)

	fun saveBodyFat(bodyFat: BodyFat) {
		bodyFat.timestamp = System.currentTimeMillis()
		bodyFat.uid = AppSettings.uid
		bodyFat.infoId = UUID.randomUUID().toString()
		bodyFat.flag = 0
		BodyFatRepository.getInstance().save(bodyFat)
		uploadBodyFat(bodyFat)
		view?.uploadBodyDataSuccess(bodyFat)
	}

}
