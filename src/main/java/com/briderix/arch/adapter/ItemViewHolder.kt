/*
 * Holds one inflated row and a single cached view binding, and routes clicks on chosen child views
 * to its ItemAdapter.
 */
package com.briderix.arch.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 持有条目视图；[binding] 每个 holder 只创建一次，[addClickListener] 把点击交给适配器。
 */
class ItemViewHolder(itemView: View, private val adapter: ItemAdapter) : RecyclerView.ViewHolder(itemView) {

    /**
     * Internal but PublishedApi, so the public inline binding function can read and write it.
     */
    @PublishedApi
    internal var cachedBinding: Any? = null

    /**
     * 条目视图的 view binding，通过其静态 bind(View) 创建。
     */
    inline fun <reified T> binding(): T {
        val cached = cachedBinding
        if (cached is T) return cached
        // Calls the class's bind(View) by reflection with a null receiver. Each binding class
        // therefore needs bind as a Java static method, which the JvmStatic companions provide.
        return (T::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as T)
            .also { cachedBinding = it }
    }

    /**
     * 点击 [id] 对应的视图（id 为根视图时即整项）时通知适配器的点击监听。
     */
    fun addClickListener(id: Int) {
        val view = if (itemView.id == id) itemView else itemView.findViewById(id)
        view.setOnClickListener { adapter.onItemClick(this, it) }
    }
}
