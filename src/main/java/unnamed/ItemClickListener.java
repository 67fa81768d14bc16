/*
 * Routes one click to either the open or delete bookmark action: onClick casts owner to a
 * BookMarkAdapter, takes the entry at position from its items list, and hands it to the adapter's
 * callback.
 */
package unnamed;

import android.view.View;
import app.web.pdf.adapter.BookMarkAdapter;

public final class ItemClickListener implements View.OnClickListener {

    // Selects which adapter callback is invoked: 0 for openBookMark, 1 for deleteBookMark.
    public final int kind;
    /**
     * Index into the adapter's items, read only when clicked, so whichever entry holds that slot
     * then is used.
     */
    public final int position;
    /**
     * Must be a BookMarkAdapter for kinds 0 and 1, or the cast throws ClassCastException.
     */
    public final Object owner;

    public ItemClickListener(int kind, int position, Object owner) {
        this.kind = kind;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0: {
                BookMarkAdapter adapter = (BookMarkAdapter) this.owner;
                adapter.callback.openBookMark(adapter.items.get(this.position));
                return;
            }
            case 1: {
                BookMarkAdapter adapter = (BookMarkAdapter) this.owner;
                adapter.callback.deleteBookMark(adapter.items.get(this.position));
                return;
            }
            default: {
                // Any other kind throws NullPointerException.
                throw null;
            }
        }
    }
}
