/*
 * Main screen of the app: on create it starts four server requests, stores the user and share
 * config in globe, and turns the lottery list and the third-party game list into tappable rows.
 * Each row carries its own tap action, so the adapter's click handler only runs it. Every
 * subscription goes into one composite that onDestroy disposes. Lottery taps open bet pages as
 * fragments on the back stack.
 */
package com.briderix.pie.ui.zygote.main

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briderix.arch.adapter.Item
import com.briderix.arch.adapter.ItemAdapter
import com.briderix.arch.adapter.ItemViewHolder
import com.briderix.arch.rx.addDisposable
import com.briderix.pie.R
import com.briderix.pie.base.globe
import com.briderix.pie.ui.game.core.BetBFragment
import com.briderix.pie.ui.setting.help.upload.uploadNetworkLogs
import com.briderix.pie.ui.zygote.main.thirdgame.launchThirdGame
import com.briderix.pie.utils.tools.toast
import io.reactivex.disposables.CompositeDisposable

/**
 * 主界面：列出服务器的彩种（点开投注页）与第三方子游戏（点开游戏），并提供网络日志上传。
 */
class MainActivity : Activity() {
    val model = MainModel()
    val onDestroyComposite = CompositeDisposable()
    private val adapter = ItemAdapter()
    /**
     * Both lists are kept so that whichever response arrives second still rebuilds the full list,
     * with lotteries first and then games.
     */
    private var lotteryItems = listOf<Item>()
    private var gameItems = listOf<Item>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val list = findViewById<RecyclerView>(R.id.rv_main)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Every adapter item is an EntryItem, so the cast holds; the tap runs that row's own
        // action.
        adapter.onItemClickListener = { item, _, _ -> (item as EntryItem).onTap() }
        findViewById<View>(R.id.btn_upload_log).setOnClickListener { uploadNetworkLogs(this) }

        // A failed request only shows a toast; a response without data leaves globe unchanged.
        addDisposable(model.userInfo().subscribe({ it.body.data?.let { user -> globe.user = user } }, { it.toast() }), onDestroyComposite)
        addDisposable(model.shareConfig().subscribe({ it.body.data?.let { config -> globe.shareConfig = config } }, { it.toast() }), onDestroyComposite)
        addDisposable(model.lotteries().subscribe({
            lotteryItems = it.body.data.orEmpty().map { lottery ->
                EntryItem(lottery.name) { openScreen(BetBFragment.newInstance(lottery)) }
            }
            showEntries()
        }, { it.toast() }), onDestroyComposite)
        addDisposable(model.thirdGames().subscribe({
            gameItems = it.body.data?.records.orEmpty().map { game ->
                EntryItem(game.gameName ?: "") { launchThirdGame(this, game) }
            }
            showEntries()
        }, { it.toast() }), onDestroyComposite)
    }

    private fun showEntries() {
        // Clearing before adding keeps the adapter in step with the two lists; a full refresh is
        // used because either half may have changed.
        adapter.items.clear()
        adapter.items.addAll(lotteryItems + gameItems)
        adapter.notifyDataSetChanged()
    }

    /**
     * 在主界面之上打开一个页面，返回键回到上一页。
     */
    fun openScreen(fragment: Fragment) {
        // replace swaps out whatever is in main_container, and addToBackStack lets the back key
        // pop it.
        fragmentManager.beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commit()
    }

    fun showLoading() {
        findViewById<View>(R.id.pb_loading).visibility = View.VISIBLE
    }

    fun dismissLoading() {
        findViewById<View>(R.id.pb_loading).visibility = View.GONE
    }

    override fun onDestroy() {
        // Disposing first stops pending results from being delivered to an activity that is being
        // destroyed.
        onDestroyComposite.dispose()
        super.onDestroy()
    }

    /**
     * 主界面的一行：标题，点击执行 [onTap]。
     */
    class EntryItem(private val title: String, val onTap: () -> Unit) : Item() {
        override fun getLayout() = R.layout.item_main_entry

        override fun bind(holder: ItemViewHolder) {
            (holder.itemView as TextView).text = title
            holder.addClickListener(R.id.item_main_entry)
        }
    }
}
