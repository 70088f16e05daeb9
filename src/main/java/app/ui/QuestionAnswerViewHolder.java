package app.ui;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;

public final class QuestionAnswerViewHolder extends ViewHolderBase {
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
