/*
 * Serializable carrier for one agreement record; agreementContent is typed Any, so any JSON shape
 * can fill it.
 */
package com.dornenex.mvpbase.model

import java.io.Serializable

data class AgreementVo(
    val agreementContent: Any,//协议内容
    val agreementTitle: String,//协议名字
    val agreementType: Int,//协议类型
    val agreementUrl: String,//H5地址
    val agreementUrlPre: String,
    val createBy: String,
    val createTime: String,
    val id: Int,
    val remark: String,
    val status: String,
    val updateBy: String,
    val updateTime: String
) : Serializable
