/*
 * Adapter that shows each SearchHistory entry as a row with its title, address, time and date. A
 * tap on a row reports that entry to Callback. Rows use a bare ViewHolder that keeps no view
 * references, so onBindViewHolder looks up the four text views by id on every bind.
 */
package app.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.SearchHistory
import com.galvador.webtopdf.R

/** Rows of the search history; a tap hands the row's entry to the callback. */
class SearchHistoryListener(private val list: List<SearchHistory>, private val callback: Callback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onHistoryItemClick(item: SearchHistory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false)
        ) {}

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tvUrl).text = item.url
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = item.time
        holder.itemView.findViewById<TextView>(R.id.tvDate).text = item.date
        // The listener captures the entry bound to the row, not the position, so the callback
        // receives the whole SearchHistory.
        holder.itemView.setOnClickListener { callback.onHistoryItemClick(item) }
    }
}
