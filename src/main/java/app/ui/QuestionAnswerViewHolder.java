package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class QuestionAnswerViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;

    public final TextView questionView;
    public final TextView answerView;

    public QuestionAnswerViewHolder(View v) {
        super(v);
        itemView = v;
        questionView = (TextView) itemView.findViewById(2131362764);
        answerView = (TextView) itemView.findViewById(2131362763);
    }
}
