/*
 * Counts ad clicks in Firestore. Each instance is attached as an ad listener with a fixed mode.
 * Every click adds one to the totalClicks field of the Bottom document under Counters/Ads, in a
 * subcollection chosen by the mode. Modes 0 to 3 each pick one screen's subcollection, and any
 * other value falls to the TopicVideosActivity subcollection.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

public final class AdClickCounter extends AdListener {
    /**
     * Set once at construction and read on every click to choose the Firestore subcollection the
     * click is counted against.
     */
    public final int mode;

    public AdClickCounter(int i) {
        super();
        this.mode = i;
    }

    @Override
    public final void onAdClicked() {
        switch (this.mode) {
            case 0:
                // FieldValue.increment is applied on the server, so clicks from many devices at
                // once each add one. update fails if the Bottom document does not already exist.
                FirebaseFirestore.getInstance().collection("Counters").document("Ads").collection("ClassHomeActivity").document("Bottom").update("totalClicks", FieldValue.increment(1L));
                return;
            case 1:
                FirebaseFirestore.getInstance().collection("Counters").document("Ads").collection("PDFMaterialsActivity").document("Bottom").update("totalClicks", FieldValue.increment(1L));
                return;
            case 2:
                FirebaseFirestore.getInstance().collection("Counters").document("Ads").collection("SubjectHomeActivity").document("Bottom").update("totalClicks", FieldValue.increment(1L));
                return;
            case 3:
                FirebaseFirestore.getInstance().collection("Counters").document("Ads").collection("TopicNotesActivity").document("Bottom").update("totalClicks", FieldValue.increment(1L));
                return;
            // Any mode outside 0 to 3, negatives included, counts against this subcollection.
            default:
                FirebaseFirestore.getInstance().collection("Counters").document("Ads").collection("TopicVideosActivity").document("Bottom").update("totalClicks", FieldValue.increment(1L));
        }
    }
}
