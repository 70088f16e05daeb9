package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.quanetix.brateria.R;

import app.adapter.MultiTypeAdapter;
import app.dispatch.StringFormatter;
import app.model.QuestionAnswer;
import common.CouponRepository;
import common.ViewHolderBase;
import recycler.ModelAdapter;

public final class QuestionAnswerAdapter extends ModelAdapter {

    public QuestionAnswerAdapter(MultiTypeAdapter parent) {
        super(parent);
    }

    @Override
    public final ViewHolderBase createViewHolder(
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
    public final void bindViewHolder(
            ViewHolderBase holder, Object data
    ) {
        QuestionAnswerViewHolder questionViewHolder = (QuestionAnswerViewHolder) holder;
        String questionText = StringFormatter.concat("Question: ", ((QuestionAnswer) data).getQuestion());
        questionViewHolder.questionView.setText(questionText);
        String answerText = StringFormatter.concat("Answer: ", ((QuestionAnswer) data).getAnswer());
        questionViewHolder.answerView.setText(answerText);
    }
}
