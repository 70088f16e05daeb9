/*
 * Handles the Continue tap for either of two checkout screens. The constructor that is used
 * decides which screen the listener holds. onClick casts back to that screen, shows its progress
 * dialog and passes the coins used, the member uid and a member percent to that screen's payment
 * opener.
 */
package app.base.common.ui;

import android.view.View;

import com.quanetix.brateria.general_activities.FullSubjectBuyActivity;
import com.quanetix.brateria.general_activities.SectionBuyActivity;

/**
 * The Continue button of the subject and section checkouts: opens the payment with the coins used
 * and, when a supporting member is linked, the member and the subject's member percent.
 */
public final class ContinueClickListener implements View.OnClickListener {
    /**
     * This is typed Object so that one field can hold either screen. Any holder that is not a
     * FullSubjectBuyActivity is treated as a SectionBuyActivity in onClick.
     */
    public final Object activity;
    public final String memberUid;
    public final int usedBalance;

    public ContinueClickListener(FullSubjectBuyActivity activity, String memberUid, int usedBalance) {
        this.activity = activity;
        this.memberUid = memberUid;
        this.usedBalance = usedBalance;
    }

    public ContinueClickListener(SectionBuyActivity activity, String memberUid, int usedBalance) {
        this.activity = activity;
        this.memberUid = memberUid;
        this.usedBalance = usedBalance;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof FullSubjectBuyActivity) {
            FullSubjectBuyActivity buy = (FullSubjectBuyActivity) activity;
            buy.progressDialog.show();
            FullSubjectBuyActivity.openPayment(buy, usedBalance, memberUid, memberPercent(buy.subjectModel.getMemberPercent()));
        } else {
            SectionBuyActivity buy = (SectionBuyActivity) activity;
            buy.progressDialog.show();
            SectionBuyActivity.goToPayment(buy, usedBalance, memberUid, memberPercent(buy.subjectModel.getMemberPercent()));
        }
    }

    /**
     * The result is 0 unless a member is linked and the subject has a percent. A null memberUid
     * with 10.0 gives 0, a uid with 10.0 gives 10.0, and a uid with a null percent gives 0 instead
     * of unboxing null.
     */
    private double memberPercent(Double subjectMemberPercent) {
        return memberUid == null || subjectMemberPercent == null ? 0 : subjectMemberPercent;
    }
}
