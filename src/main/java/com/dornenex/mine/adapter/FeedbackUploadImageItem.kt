/*
 * One adapter row: its layout type number and image URL.
 */
package com.dornenex.mine.adapter

import java.io.Serializable

data class FeedbackUploadImageItem(var viewType: Int, var imageUrl: String) : Serializable
