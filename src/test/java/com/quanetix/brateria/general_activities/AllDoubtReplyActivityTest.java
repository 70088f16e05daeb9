package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import app.model.DoubtItem;

import static org.junit.Assert.assertEquals;

public class AllDoubtReplyActivityTest extends AppTest {
    @Test
    public void showsTheAnsweredDoubtsAndOpensAReply() {
        AllDoubtReplyActivity activity = start(AllDoubtReplyActivity.class);
        RecyclerView list = activity.findViewById(R.id.allDoubts_recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Why is the angle of incidence always equal to the angle of reflection?",
                ((TextView) row.findViewById(R.id.doubtText)).getText().toString());
        assertEquals("Laws of reflection", ((TextView) row.findViewById(R.id.nameView)).getText().toString());
        row.findViewById(R.id.replyButton).performClick();
        Intent next = nextStarted();
        assertEquals(CreateDoubtReplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("doubt1", ((DoubtItem) next.getSerializableExtra("doubtModel")).getDoubtId());
    }
}
