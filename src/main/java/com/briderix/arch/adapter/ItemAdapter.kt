/*
 * Adapts a mutable list of Items for RecyclerView. The layout id doubles as the view type, so each
 * holder is inflated from one layout only. Clicks on views registered through ItemViewHolder come
 * back here as item, view and position.
 */
package com.briderix.arch.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 显示 [Item] 列表的适配器：视图类型即布局，局部刷新交给 [Item.bindPayloads]。
 */
class ItemAdapter(val items: MutableList<Item> = mutableListOf()) : RecyclerView.Adapter<ItemViewHolder>() {

    /** 条目点击：条目、被点的视图、位置。 */
    var onItemClickListener: ((item: Item, view: View, position: Int) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), this)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        items[position].bind(holder)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full update, including notifyItemChanged with a null
        // payload, so the item binds from scratch.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else items[position].bindPayloads(holder, payloads)
    }

    fun onItemClick(holder: ItemViewHolder, view: View) {
        // NO_POSITION means the item has left the list or updates are pending, so the click is
        // dropped.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(items[position], view, position)
    }
}
