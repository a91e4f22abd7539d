/*
 * Tags image-list items as either a picture or the add-picture entry.
 */
package com.dornenex.mine.adapter

enum class ViewType {
    IMAGE, ADDIMAGE //用一个标识符标识它是添加图片的item
}
