/*
 * Checks the list of users who used the student's referral code. The local texts helper flattens a
 * view tree into its TextView texts, each followed by one space. list forces a layout so that rows
 * are bound. The second test stores six more users and waits, so that the list loads them in
 * pages.
 */
package com.quanetix.brateria.general_activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ReferralCodeUserActivityTest extends AppTest {
    private static String texts(View view) {
        // Each TextView adds its text and a trailing space, which trim removes for a one-row
        // check.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static RecyclerView list(ReferralCodeUserActivity users) {
        RecyclerView list = users.findViewById(R.id.recyclerViewReferralUser);
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind rows, so
        // findViewHolderForAdapterPosition can return a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsWhoUsedMyCode() {
        RecyclerView list = list(start(ReferralCodeUserActivity.class));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Priya Kalita", texts(list.findViewHolderForAdapterPosition(0).itemView).trim());
    }

    @Test
    public void usersArriveInPagesOfFive() {
        // Six users from student4 to student9 join the one user already in the fixture, seven in
        // all, more than one page of five.
        for (int i = 4; i <= 9; i++) {
            Map<String, Object> user = new HashMap<>();
            user.put("uid", "student" + i);
            user.put("orderKey", "82300" + i);
            FirebaseDatabase.getInstance().getReference("RefCode/RefCodeUsers/student1/student" + i).setValue(user);
        }
        ReferralCodeUserActivity users = start(ReferralCodeUserActivity.class);
        list(users);
        // Waits long enough for the follow-up page load to run.
        idleFor(2500);
        assertEquals(7, users.userList.size());
        // After paging, the list holds no null entries.
        assertFalse(users.userList.contains(null));
    }
}
