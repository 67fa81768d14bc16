/*
 * RecyclerView adapter that binds each BookMark's title and address into a bare row view and sets
 * two ItemClickListener instances per row. Each listener gets an action code, the row position and
 * the adapter itself. items and callback are @JvmField, so Java reads them as plain fields.
 */
package app.web.pdf.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.BookMark
import com.galvador.webtopdf.R
import unnamed.ItemClickListener

/** Rows of bookmarks: a tap on the row opens it, the delete control removes it. */
class BookMarkAdapter(@JvmField val items: List<BookMark>, @JvmField val callback: BookMarkListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface BookMarkListener {
        fun deleteBookMark(bookMark: BookMark)
        fun openBookMark(bookMark: BookMark)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bookmark, parent, false)
        ) {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = items[position].title
        holder.itemView.findViewById<TextView>(R.id.tvUrl).text = items[position].url
        // Code 0 goes with a tap on the whole row, the open action.
        holder.itemView.setOnClickListener(ItemClickListener(0, position, this))
        // Code 1 goes with the delete control.
        holder.itemView.findViewById<View>(R.id.tvDelete).setOnClickListener(ItemClickListener(1, position, this))
    }
}
