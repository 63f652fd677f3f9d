/*
 * An Item names its layout and binds its data; ItemAdapter uses getLayout as the view type and
 * calls bind or bindPayloads.
 */
package com.briderix.arch.adapter

/**
 * 列表中的一项：给出布局并把数据绑定到 [ItemViewHolder]。
 */
abstract class Item {

    abstract fun getLayout(): Int

    abstract fun bind(holder: ItemViewHolder)

    /**
     * 局部刷新，默认整项重新绑定。
     */
    open fun bindPayloads(holder: ItemViewHolder, payloads: MutableList<Any>) {
        bind(holder)
    }
}

/** 旧名称，与 [Item] 相同。 */
typealias AdapterItem = Item

/** 旧名称，与 [ItemViewHolder] 相同。 */
typealias BindingHolder = ItemViewHolder
