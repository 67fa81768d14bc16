/*
 * Routes a view click to one of two actions chosen by the id given at construction, always
 * treating target as a PdfFileBrowserActivity. Id 0 leaves the browser for the screen it came
 * from, and id 1 shows a help dialog.
 */
package com.galvador.webtopdf.activities;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galvador.webtopdf.R;

import androidx.appcompat.app.AlertDialog;

import app.print.HelpDialogButtonListener;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
   /**
    * Selects the branch in onClick. Only 0 and 1 are handled; any other value makes onClick throw
    * a NullPointerException through throw null.
    */
   public final int id;
   public final Object target;

   public ClickHandler(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
         case 0:
            Intent intent;
            // fromViewPdfFiles picks the destination: true goes to ViewPdfFilesActivity, false to
            // MainActivity.
            if (((PdfFileBrowserActivity)this.target).fromViewPdfFiles) {
               intent = new Intent((PdfFileBrowserActivity)this.target, ViewPdfFilesActivity.class);
            } else {
               intent = new Intent((PdfFileBrowserActivity)this.target, MainActivity.class);
            }

            // CLEAR_TOP clears activities stacked above an existing instance of the destination,
            // and the finish() below removes the browser itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            ((PdfFileBrowserActivity)this.target).startActivity(intent);
            ((PdfFileBrowserActivity)this.target).finish();
            break;
         case 1:
            PdfFileBrowserActivity activity = (PdfFileBrowserActivity)this.target;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_help_dialog, null);
            Button button = (Button)dialogView.findViewById(R.id.btnGotIt);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(alertDialog, "alertDialog.create()");
            // The listener is given the dialog it belongs to, so the Got it button's click can act
            // on that dialog.
            HelpDialogButtonListener listener = new HelpDialogButtonListener(alertDialog);
            button.setOnClickListener(listener);
            alertDialog.show();
            break;
         default:
            throw null;
      }

   }
}
