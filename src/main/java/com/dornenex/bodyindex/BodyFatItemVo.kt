package com.dornenex.bodyindex

import com.norveto.ppscale.data.PPBodyDetailInfoModel
import java.io.Serializable

/**
 * One row of a body-composition result list (RepositoryCallback.buildBodyFatDataSuccess); the
 * health screens that fill and show it add what they read.
 */
open class BodyFatItemVo(
    // BodyFatItemType.type of this row
    var indexType: Int = BodyFatItemType.WEIGHT.type,
    // Key of the index name, translated by the screens
    var indexName: String = "",
    // Shown value as text; "0" or a non-positive number is shown as "--"
    var value: String? = null,
    // Unit label shown beside the value
    var valueUnit: String = "",
    // Key of the grade text ("--" when there is none)
    var indexGradeStr: String = "",
    // Grade colour as "#RRGGBB"; empty leaves the text colour as it is
    var indexGradeColor16Str: String = "",
    // Ring background of the grade; -1 means there is no ring
    var indexGradeCircularBg: Int = -1,
    // Position on the grade ring
    var progress: Int = 0,
    // Keys of the introduction, evaluation and suggestion texts of the detail screen
    var indexIntroduction: String = "",
    var indexEevaluation: String = "",
    var indexSuggestion: String = "",
    // Icon: loaded from the url, with the drawable as placeholder
    var indexIconUrl: String? = null,
    var indexIconId: Int = 0,
    // Time of the record the row comes from; 0 for default rows
    var timeStamp: Long = 0,
    // Value, grade boundaries and grade of the report entry the row was built from
    var bodyFat: PPBodyDetailInfoModel? = null,
    // Whether the value came from an H8 SDK calculation (detail screen picks its fat standards by it)
    var isSDKVersionH8: Boolean = false
) : Serializable
