/*
 * Serializable, immutable holder for temporary access credentials, bucket name, endpoint,
 * expiration, security token and directory.
 */
package com.dornenex.toolsutils.aliyun

import java.io.Serializable

data class AliYunStsVo(
    val accessKeyId: String,
    val accessKeySecret: String,
    val bucketName: String,
    val endPoint: String,
    val expiration: String,
    val securityToken: String,
    val dir: String,
) : Serializable
