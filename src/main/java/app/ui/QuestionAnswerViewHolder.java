/*
 * Holds one question-and-answer row, looking up the question_text and answer_text views once at
 * construction so binding does not search the layout again.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class QuestionAnswerViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field hides the inherited ViewHolder.itemView; both refer to the same view.
     */
    public final View itemView;

    public final TextView questionView;
    public final TextView answerView;

    public QuestionAnswerViewHolder(View v) {
        super(v);
        itemView = v;
        questionView = (TextView) itemView.findViewById(R.id.question_text);
        answerView = (TextView) itemView.findViewById(R.id.answer_text);
    }
}
