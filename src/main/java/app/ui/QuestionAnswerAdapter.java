/*
 * Recycler adapter on ItemAdapterBase, fed by FirebaseRecyclerOptions, that shows
 * question-and-answer pairs. onCreateHolder inflates item_question_answer into a
 * QuestionAnswerViewHolder. onBindItem casts the bound data to QuestionAnswer and writes prefixed
 * question and answer texts into that holder's two views.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.quanetix.brateria.R;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import app.dispatch.StringFormatter;
import app.model.QuestionAnswer;
import repository.CouponRepository;
import androidx.recyclerview.widget.RecyclerView;
import itemlist.ItemAdapterBase;

public final class QuestionAnswerAdapter extends ItemAdapterBase {

    public QuestionAnswerAdapter(FirebaseRecyclerOptions parent) {
        super(parent);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHolder(
            ViewGroup parent, int viewType
    ) {
        // Inflate the item layout
        View v = CouponRepository.inflate(
                parent, R.layout.item_question_answer,
                parent, false
        );
        return new QuestionAnswerViewHolder(v);
    }

    @Override
    public final void onBindItem(
            RecyclerView.ViewHolder holder, Object data
    ) {
        // The casts require every holder to come from onCreateHolder and every data item to be a
        // QuestionAnswer; anything else throws ClassCastException.
        QuestionAnswerViewHolder questionViewHolder = (QuestionAnswerViewHolder) holder;
        // Each text is the label followed by the field, so the question "Why?" shows as "Question:
        // Why?".
        String questionText = StringFormatter.concat("Question: ", ((QuestionAnswer) data).getQuestion());
        questionViewHolder.questionView.setText(questionText);
        String answerText = StringFormatter.concat("Answer: ", ((QuestionAnswer) data).getAnswer());
        questionViewHolder.answerView.setText(answerText);
    }
}
