package com.dornenex.bodyindex

import java.io.Serializable

/**
 * One row of a body-composition result list (RepositoryCallback.buildBodyFatDataSuccess); the
 * health screens that fill and show it add what they read.
 */
open class BodyFatItemVo : Serializable
