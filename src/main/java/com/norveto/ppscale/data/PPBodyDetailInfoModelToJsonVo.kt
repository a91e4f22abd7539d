package com.norveto.ppscale.data

/** The report values of one measurement in the order the report shows them, with its error type. */
data class PPBodyDetailInfoModelToJsonVo(
    val errorType: String,
    val list: List<PPBodyDetailInfoModel>
)
