/*
 * Runs one live test screen from the intent's test model, answers already saved and marks so far,
 * using a server-supplied clock. onCreate compares that clock with the test's start, end and
 * declare timestamps and sets testActive and resultDeclared. Those two flags decide what every
 * later screen shows and whether answers are scored. Questions are fetched one at a time from the
 * Realtime Database by a number string offset by 1000, cached, and shown through showQuestion,
 * which also prefetches the neighbouring questions. A saved or newly given answer flows
 * showQuestion → showAnswerResult → saveAnswer, which adjusts marksObtained incrementally and
 * writes it with the response in one multi-path update.
 */
package com.quanetix.brateria.live_test;

import app.adapter.PayloadHolder;

import app.callbacks.LiveTestClickListener;
import app.callbacks.QuestionLoadListener;
import app.callbacks.ShimmerLoadCallback;
import app.callbacks.TaskCompleteListener;
import app.callbacks.TestCountdownTimer;

import app.model.StudentAnswer;
import app.model.QuizQuestion;
import app.model.TestModel;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.HostActivity;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Views and state are public fields, and each helper listener built below receives this activity
 * together with a mode number.
 */
public class LiveTestActivity extends HostActivity {
    public TextView questionText, endedMessage, marksText, answerText, resultLabel, headerText, questionNumberText, correctOptionText,
            optionsHeader, resultIconText, optionAText, optionBText, optionCText, optionDText, correctAnswerText;
    public ImageView questionImage, optionAImage, optionBImage, optionCImage, optionDImage;
    public TextView optionAButton, optionBButton, optionCButton, optionDButton;
    public Button previousButton, nextButton, resultButton, submitButton, clearAnswerButton;
    public EditText answerInput;
    public LinearLayout optionButtonsLayout, optionsContainer, numericInputLayout, optionImagesLayout, optionsLayout;
    public ShimmerFrameLayout loadingShimmer;
    public AlertDialog dialog;
    /**
     * Question cache keyed by the question number as a string, such as "1003"; loadQuestion and
     * the prefetch checks in showQuestion read it to avoid fetching a question again.
     */
    public final HashMap questionCache = new HashMap<>();
    public int screenWidth;
    public TestModel testModel;
    /**
     * Running score for this student. Each saveAnswer writes the whole total, not a difference, to
     * the StudentsMarks path.
     */
    public Integer marksObtained;
    /**
     * Saved answers, with StudentAnswer values. They may arrive keyed by question id, and
     * showQuestion moves each one to its question-number key the first time that question is
     * shown.
     */
    public HashMap responseMap = new HashMap<>();
    public final HashMap pendingMap = new HashMap<>();
    /**
     * Server time in milliseconds from the intent, defaulting to 0. It is compared with the start,
     * end and declare timestamps instead of the device clock.
     */
    public long serverTime;
    public QuizQuestion currentQuestion;
    public FirebaseUser currentUser;
    public DatabaseReference databaseRef;
    public boolean resultDeclared = false;
    public CountDownTimer countdownTimer, declareCountdown;
    /**
     * Question numbers are offset by 1000, so question n is 1000 + n and the last one is
     * totalQuestions + 1000. With 20 questions, the range is 1001 to 1020.
     */
    public int currentIndex = 1001; // Start from Q1
    /**
     * True only while serverTime fell inside [start, end) in onCreate. It gates scoring and answer
     * writes in showAnswerResult.
     */
    public boolean testActive;
    public boolean joined;
    public final Handler handler = new Handler();
    /**
     * Kept so onDestroy can detach the same listener from .info/connected.
     */
    private ValueEventListener connectedListener;
    /**
     * Mode number passed to the question, image and write-completion listeners for the main case.
     */
    public static final int ZERO_INDEX = 0;


    /**
     * A question counts as numeric only if both its min and max strings parse as doubles. A null
     * question or a null bound throws NullPointerException, which is caught and gives false.
     */
    public static boolean isNumericQuestion(QuizQuestion question) {
        try {
            Double.valueOf(question.getMinValue());
            Double.valueOf(question.getMaxValue());
            return true;
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
    }

    /**
     * For numeric questions, the answer must parse and fall inside the inclusive range. For any
     * other question, the answer must equal the min value string exactly.
     */
    public static boolean isAnswerCorrect(QuizQuestion question, String answer) {
        if (isNumericQuestion(question)) {
            try {
                double min = Double.parseDouble(question.getMinValue());
                double max = Double.parseDouble(question.getMaxValue());
                double userAnswer = Double.valueOf(answer);
                // Both ends are inclusive. With min "2.5" and max "3.0", the answer "3" is correct
                // and "3.01" is not. An unparsable answer such as "3,0" falls to the catch and
                // returns false.
                return (min <= userAnswer && userAnswer <= max);
            } catch (NumberFormatException nfe) {
                return false;
            }
        } else {
            // Handle non-numeric answers as needed
            try {
                // If the answer to a text question parses as a number, it is marked wrong at once,
                // even when it equals the min value.
                Double.valueOf(answer);
                return false;
            } catch (NumberFormatException nfe) {
                // The comparison is exact and case-sensitive: with min value "abc", the answer
                // "abc" scores and "ABC" does not.
                if (question.getMinValue().equals(answer)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Locks the answer controls after a result is shown. The numeric field is made non-clickable,
     * not disabled, and the submit button is hidden.
     */
    public final void disableOptions() {
        optionAButton.setEnabled(false);
        optionBButton.setEnabled(false);
        optionCButton.setEnabled(false);
        optionDButton.setEnabled(false);
        clearAnswerButton.setEnabled(false);
        submitButton.setVisibility(View.GONE);
        answerInput.setClickable(false);
    }

    /**
     * Re-enables all four option buttons, the clear button and the numeric field. It does not
     * change the submit button's visibility.
     */
    public final void enableOptions() {
        optionAButton.setEnabled(true);
        optionBButton.setEnabled(true);
        optionCButton.setEnabled(true);
        optionDButton.setEnabled(true);
        clearAnswerButton.setEnabled(true);
        answerInput.setEnabled(true);
    }

    /**
     * Hides the soft keyboard for whichever view has focus. Any failure is swallowed, so callers
     * need not guard it.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view == null) {
                // With no focused view, a fresh unattached View is used so the call still has a
                // window token argument.
                view = new View(LiveTestActivity.this);
            }
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the test fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_live_test);

        questionText = findViewById(R.id.tv_question);
        questionImage = findViewById(R.id.imageView);
        optionAText = findViewById(R.id.optionA);
        optionBText = findViewById(R.id.optionB);
        optionCText = findViewById(R.id.optionC);
        optionDText = findViewById(R.id.optionD);
        optionAImage = findViewById(R.id.optionAIV);
        optionBImage = findViewById(R.id.optionBIV);
        optionCImage = findViewById(R.id.optionCIV);
        optionDImage = findViewById(R.id.optionDIV);
        optionAButton = findViewById(R.id.btn_option_a);
        optionBButton = findViewById(R.id.btn_option_b);
        optionCButton = findViewById(R.id.btn_option_c);
        optionDButton = findViewById(R.id.btn_option_d);
        resultLabel = findViewById(R.id.resultLabel);
        marksText = findViewById(R.id.marks_tv);
        answerInput = findViewById(R.id.et_answer);
        TextView noQuestions = findViewById(R.id.no_of_question);
        resultButton = findViewById(R.id.resultButton);
        headerText = findViewById(R.id.headerText);
        TextView tvTotalMarks = findViewById(R.id.tvTotalMarks);
        endedMessage = findViewById(R.id.ended);
        nextButton = findViewById(R.id.btn_next);
        previousButton = findViewById(R.id.previousButton);
        Button markReviewButton = findViewById(R.id.mark_review_button);
        RelativeLayout relativeLayout = findViewById(R.id.reLayout);
        ImageButton infoButton = findViewById(R.id.info);
        questionNumberText = findViewById(R.id.numberOfQuestion);
        resultIconText = findViewById(R.id.resultIcon);
        Button endTestButton = findViewById(R.id.endTestButton);
        correctAnswerText = findViewById(R.id.correctAnswer);
        answerText = findViewById(R.id.answer);
        submitButton = findViewById(R.id.btn_submit);
        clearAnswerButton = findViewById(R.id.clear);
        optionsContainer = findViewById(R.id.optionsContainer);
        optionButtonsLayout = findViewById(R.id.optionButtonsLayout);
        optionsHeader = findViewById(R.id.optionsHeader);
        correctOptionText = findViewById(R.id.correctOption);
        loadingShimmer = findViewById(R.id.loadingShimmer);

        optionImagesLayout = findViewById(R.id.optionImages);
        optionsLayout = findViewById(R.id.optionslinear);
        numericInputLayout = findViewById(R.id.numericInputLayout);

        // The display width in pixels is stored once here and used by sizeQuestionImage to scale
        // question images.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;

        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // The testModel and responseModelMap extras are used directly below, so the launching
        // screen must supply both.
        testModel = (TestModel) getIntent().getSerializableExtra("testModel");
        serverTime = getIntent().getLongExtra("serverTime", 0);
        // getIntExtra returns 0 when the extra is missing, so marksObtained is non-null after this
        // line.
        marksObtained = getIntent().getIntExtra("marksObtained", 0);
        responseMap = (HashMap) getIntent().getSerializableExtra("responseModelMap");
        joined = getIntent().getBooleanExtra("joined", false);


        // The line separator splits the label over two lines on the button.
        markReviewButton.setText(("Mark for review" + System.getProperty("line.separator") + "and next"));

        noQuestions.setText("Total Questions: " + testModel.getTotalQuestions() + " ");
        tvTotalMarks.setText("Total Marks: " + testModel.getTotalMarks());
        databaseRef = FirebaseDatabase.getInstance().getReference();
        // Saved answers arrive keyed by question id; the palette finds them by question number.
        if (!responseMap.isEmpty()) {
            // Runs only when saved answers exist. The whole Questions node for this test is read
            // once, with a null key and mode 3.
            databaseRef.child("Exam/LiveTests/Questions").child(testModel.getTestId()).addListenerForSingleValueEvent(new QuestionLoadListener(this, null, 3));
        }

        // The declare check runs for every visitor, whether the test is running, over or not yet
        // started.
        if (marksObtained != null && testModel.getDeclareTimestamp() != null) {
            Long declareTimestamp = (testModel.getDeclareTimestamp());
            if (serverTime < declareTimestamp) {
                // Timer hasn't ended, start the timer
                long remainingTime = declareTimestamp - serverTime;
                declareCountdown = new TestCountdownTimer(this, remainingTime, 1);
                declareCountdown.start();
            } else {
                // The declare time has passed, so the result is shown now. The re-evaluate button
                // appears only for students who joined.
                testModel.setResultDeclared(true);
                submitButton.setVisibility(View.VISIBLE);
                resultDeclared = true;
                if (joined) {
                    resultButton.setVisibility(View.VISIBLE);
                    resultButton.setText(getString(R.string.re_evaluate_test));
                }
            }
        }

        try {
            // .info/connected is the Realtime Database's own connection-state location. The
            // registered listener is kept so onDestroy can remove it.
            connectedListener = FirebaseDatabase.getInstance().getReference(".info/connected").
                    addValueEventListener(new PayloadHolder(this, relativeLayout, 2));
        } catch (Exception ignored) {
        }

        // Every clickable view gets its own LiveTestClickListener mode, and modes 0 to 16 are each
        // used once in this method.
        nextButton.setOnClickListener(new LiveTestClickListener(this, 9));

        previousButton.setOnClickListener(new LiveTestClickListener(this, 10));

        markReviewButton.setOnClickListener(new LiveTestClickListener(this, 11));

        // The test is running when start <= serverTime < end. The first question is loaded and the
        // countdown covers the rest of the window.
        if (serverTime >= testModel.getStartTimestamp() && serverTime < testModel.getEndTimestamp()) {
            loadQuestion(currentIndex);
            // Example: end 5,000,000 and serverTime 3,200,000 leave 1,800,000 ms, about 30
            // minutes, on the mode-0 timer.
            long remainingTime = testModel.getEndTimestamp() - serverTime;
            testActive = true;
            countdownTimer = new TestCountdownTimer(this, remainingTime, 0);
            countdownTimer.start();
            endTestButton.setVisibility(View.VISIBLE);
            clearAnswerButton.setVisibility(View.VISIBLE);
        }

        // The ended branch needs serverTime strictly after end. Before start, or at exactly the
        // end timestamp, neither branch runs, so no question loads and no timer starts.
        if (serverTime > testModel.getEndTimestamp()) {
            loadQuestion(currentIndex);
            testActive = false;
            endedMessage.setText(getString(R.string.test_has_ended));
            endedMessage.setVisibility(View.VISIBLE);
            endTestButton.setVisibility(View.GONE);
            clearAnswerButton.setVisibility(View.GONE);
            markReviewButton.setVisibility(View.GONE);
        }

        resultButton.setOnClickListener(new LiveTestClickListener(this, 12));

        infoButton.setOnClickListener(new LiveTestClickListener(this, 13));

        endTestButton.setOnClickListener(new LiveTestClickListener(this, 14));

        optionAButton.setOnClickListener(new LiveTestClickListener(this, 15));
        optionBButton.setOnClickListener(new LiveTestClickListener(this, 16));
        // The option C and D buttons use modes 0 and 1, continuing after the modes 15 and 16 used
        // for A and B.
        optionCButton.setOnClickListener(new LiveTestClickListener(this, 0));
        optionDButton.setOnClickListener(new LiveTestClickListener(this, 1));
        submitButton.setOnClickListener(new LiveTestClickListener(this, 2));
        clearAnswerButton.setOnClickListener(new LiveTestClickListener(this, 3));

        optionAImage.setOnClickListener(new LiveTestClickListener(this, 4));
        optionBImage.setOnClickListener(new LiveTestClickListener(this, 5));
        optionCImage.setOnClickListener(new LiveTestClickListener(this, 6));
        optionDImage.setOnClickListener(new LiveTestClickListener(this, 7));

        questionImage.setOnClickListener(new LiveTestClickListener(this, 8));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled because a CountDownTimer keeps ticking after the activity is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (declareCountdown != null) {
            declareCountdown.cancel();
        }
        // The listener is removed from the same location it was added to in onCreate.
        if (connectedListener != null) {
            FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(connectedListener);
        }
    }

    /**
     * The image is scaled so its full width maps to the screen width, keeping its aspect ratio,
     * while the view width is set to 95% of the screen. Example: screenWidth 1080 and a 540×300
     * image give a ratio of 2.0, a height of 600 and a width of 1026.
     */
    public final void sizeQuestionImage(ImageView imageView, QuizQuestion question) {
        if (question.getQuestionImageUrl() != null && !question.getQuestionImageUrl().isEmpty()) {
            if (question.getQuestionImageHeight() != null && question.getQuestionImageWidth() != null) {
                double widthRatio = (double) screenWidth / (double) question.getQuestionImageWidth();
                double costumeHeight = (double) question.getQuestionImageHeight() * widthRatio;
                imageView.getLayoutParams().height = (int) (costumeHeight);
                imageView.getLayoutParams().width = (int) (screenWidth * 0.95);
            } else {
                // Without stored dimensions, the height falls back to a fixed 500 px. With no
                // image URL, the layout params are left unchanged.
                imageView.getLayoutParams().height = 500;
                imageView.getLayoutParams().width = (int) (screenWidth * 0.95);
            }
        }
    }

    /**
     * The header shows the number minus 1000, so 1007 displays as "Q no. 7". A cached question is
     * shown synchronously, and otherwise a single-value fetch is started.
     */
    public final void loadQuestion(int questionNumber) {
        String s = String.valueOf(questionNumber);
        questionNumberText.setText("Q no. " + (questionNumber - 1000));
        // Cache hit: showQuestion runs immediately, with no database read.
        if (questionCache.containsKey(s)) {
            // Use cached question
            showQuestion((QuizQuestion) questionCache.get(s));
        } else {
            // Asks for at most one child of this test's Questions node, matched on orderKey
            // against the number string, and hands it to QuestionLoadListener in mode 0.
            Query treeList = databaseRef.child("Exam/LiveTests/Questions")
                    .child(testModel.getTestId())
                    .equalTo(s)
                    .orderByChild("orderKey")
                    .limitToFirst(1);
            // Fetch question from Firebase if not cached
            treeList.addListenerForSingleValueEvent(new QuestionLoadListener(this, s, ZERO_INDEX));
        }
    }

    /**
     * Rebuilds the whole question view for the given question. Navigation buttons and neighbour
     * prefetches follow currentIndex, not the question's own number, so currentIndex must already
     * point at this question when it is called.
     */
    public final void showQuestion(QuizQuestion question) {
        // Saved responses arrive keyed by question id (the Responses child key); this screen keys
        // them by question number.
        if (responseMap.containsKey(question.getQuestionId())) responseMap.put(question.getQuestionNumber(), responseMap.remove(question.getQuestionId()));
        // Neighbour keys are derived from currentIndex. At 1005, they are "1004" and "1006".
        String prevIndex = String.valueOf(currentIndex - 1),
                nextIndex = String.valueOf(currentIndex + 1);
        currentQuestion = question;
        // With 20 questions, Next is hidden at 1020. Previous is hidden only at 1001.
        if (currentIndex == testModel.getTotalQuestions() + 1000) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
        if (currentIndex == 1001) {
            previousButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }
        // Every control is reset to the unanswered look before any saved answer is drawn, so no
        // state carries over from the previous question.
        answerInput.getText().clear();
        answerText.setText("Your Answer");
        optionAButton.setBackgroundResource(R.drawable.button_custom);
        optionBButton.setBackgroundResource(R.drawable.button_custom);
        optionCButton.setBackgroundResource(R.drawable.button_custom);
        optionDButton.setBackgroundResource(R.drawable.button_custom);
        optionAButton.setTextColor(Color.BLACK);
        optionBButton.setTextColor(Color.BLACK);
        optionCButton.setTextColor(Color.BLACK);
        optionDButton.setTextColor(Color.BLACK);
        resultLabel.setText(getString(R.string.answer_not_submitted));
        resultLabel.setTextColor(Color.parseColor("#808080"));
        resultLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        questionText.setText(question.getQuestion());
        // A mark value of 1 or less, including 0, uses the singular form, as in "0 mark".
        if (question.getMarks() > 1) {
            marksText.setText(String.format(Locale.US, "%s marks", question.getMarks()));
        } else {
            marksText.setText(String.format(Locale.US, "%s mark", question.getMarks()));
        }

        // The shimmer is shown before Glide starts, and ShimmerLoadCallback receives the question
        // with mode 0. Any exception while sizing or loading leaves the image as it was.
        if (question.getQuestionImageUrl() != null && !TextUtils.isEmpty(question.getQuestionImageUrl())) {
            try {
                sizeQuestionImage(questionImage, question);
                questionImage.setVisibility(View.VISIBLE);
                loadingShimmer.showShimmer(true);
                Glide.with(questionImage.getContext())
                        .load(question.getQuestionImageUrl())
                        .placeholder(R.drawable.ic_baseline_image_24)
                        .listener(new ShimmerLoadCallback(this, question, ZERO_INDEX))
                        .into(questionImage);
            } catch (Exception ignored) {
            }
        } else {
            questionImage.setVisibility(View.GONE);
        }
        // Any type other than "nat" is handled as a four-option multiple-choice question.
        if (currentQuestion.getType().equals("nat")) {
            resultLabel.setVisibility(View.GONE);
            optionAButton.setVisibility(View.GONE);
            optionBButton.setVisibility(View.GONE);
            optionCButton.setVisibility(View.GONE);
            optionDButton.setVisibility(View.GONE);
            optionsContainer.setVisibility(View.GONE);
            numericInputLayout.setVisibility(View.VISIBLE);
            optionImagesLayout.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.GONE);
            optionButtonsLayout.setVisibility(View.GONE);
            answerInput.setVisibility(View.VISIBLE);
            optionsHeader.setVisibility(View.GONE);
            // After the result is declared, the submit button stays visible for "nat" questions
            // with its text set to the remove label.
            if (resultDeclared) {
                submitButton.setText(getString(R.string.remove));
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }
            // A numeric range gets a number keypad that allows a decimal point and a minus sign,
            // and anything else gets a text keyboard.
            if (isNumericQuestion(question)) {
                answerInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            } else {
                answerInput.setInputType(InputType.TYPE_CLASS_TEXT);
            }


        } else {
            // The correct-option line is hidden here and shown again only by showAnswerResult when
            // a declared answer is wrong.
            resultLabel.setVisibility(View.VISIBLE);
            optionAButton.setVisibility(View.VISIBLE);
            optionBButton.setVisibility(View.VISIBLE);
            optionCButton.setVisibility(View.VISIBLE);
            optionDButton.setVisibility(View.VISIBLE);
            optionsContainer.setVisibility(View.VISIBLE);
            numericInputLayout.setVisibility(View.GONE);
            optionButtonsLayout.setVisibility(View.VISIBLE);
            optionsHeader.setVisibility(View.VISIBLE);
            correctOptionText.setVisibility(View.GONE);
            // Option texts are shown only when option A has text. All four are filled from the
            // question together.
            if (question.getOptionA() != null && !TextUtils.isEmpty(question.getOptionA())) {
                optionsLayout.setVisibility(View.VISIBLE);
                optionAText.setText(question.getOptionA());
                optionBText.setText(question.getOptionB());
                optionCText.setText(question.getOptionC());
                optionDText.setText(question.getOptionD());
            } else {
                optionsLayout.setVisibility(View.GONE);
            }
            // Option A's image URL decides for all four: when it is present, the B to D images are
            // loaded too, whatever their URLs are.
            if (question.getOptionAImageUrl() != null && !TextUtils.isEmpty(question.getOptionAImageUrl())) {
                try {
                    Glide.with(optionAImage.getContext())
                            .load(question.getOptionAImageUrl())
                            .into(optionAImage);
                    Glide.with(optionBImage.getContext())
                            .load(question.getOptionBImageUrl())
                            .into(optionBImage);
                    Glide.with(optionCImage.getContext())
                            .load(question.getOptionCImageUrl())
                            .into(optionCImage);
                    Glide.with(optionDImage.getContext())
                            .load(question.getOptionDImageUrl())
                            .into(optionDImage);
                    optionImagesLayout.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {
                }
            } else {
                optionImagesLayout.setVisibility(View.GONE);
            }

        }

        // Display student's answer if available
        if (responseMap.containsKey(question.getQuestionNumber())) {
            // Retrieve student's answer
            String studentAnswer = "", studentOption = "";
            // A non-null free-text answer takes priority; otherwise the selected option letter is
            // shown. Either way, showAnswerResult receives the same value that is stored, so no
            // marks change during redisplay.
            if (((StudentAnswer) responseMap.get(question.getQuestionNumber())).getAnswer() != null) {
                studentAnswer = ((StudentAnswer) responseMap.get(question.getQuestionNumber())).getAnswer();
                showAnswerResult(question, studentAnswer);
            } else {
                studentOption = ((StudentAnswer) responseMap.get(question.getQuestionNumber())).getSelectedOption();
                showAnswerResult(question, studentOption);
            }
            // The order matters: when the result is declared, disableOptions runs last and wins
            // over enableOptions.
            if (testActive) {
                enableOptions();
            }
            if (resultDeclared) {
                disableOptions();
            }
        } else {
            // Unanswered question. After the end with no result, the input is removed; after the
            // result, it is shown with the submit button; while the test runs, it is shown without
            // the submit button.
            enableOptions();
            if (!testActive) {
                if (!resultDeclared) {
                    answerText.setText(getString(R.string.you_have_not_answered_and_exam_has_ended));
                    answerInput.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                } else {
                    answerText.setText(getString(R.string.you_did_not_submit));
                    answerText.setTextSize(18);
                    answerText.setTextColor(Color.BLACK);
                    answerInput.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    resultIconText.setVisibility(View.GONE);
                    correctAnswerText.setVisibility(View.GONE);
                }
            } else {
                answerText.setText(getString(R.string.you_did_not_submit));
                answerText.setTextSize(18);
                answerText.setTextColor(Color.BLACK);
                answerInput.setVisibility(View.VISIBLE);
                resultIconText.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
            }
        }
        // Prefetches the previous question in mode 1 when it is not cached, so moving back can be
        // served from the cache.
        if (currentIndex != 1001 && !questionCache.containsKey(prevIndex)) {
            databaseRef.child("Exam/LiveTests/Questions")
                    .child(testModel.getTestId())
                    .equalTo(prevIndex)
                    .orderByChild("orderKey")
                    .limitToFirst(1).addListenerForSingleValueEvent(new QuestionLoadListener(LiveTestActivity.this, prevIndex, Integer.parseInt("1")));
        }
        // Prefetches the next question in mode 2 unless this is the last question or the next one
        // is already cached.
        if (currentIndex != testModel.getTotalQuestions() + 1000 && !questionCache.containsKey(nextIndex)) {
            databaseRef.child("Exam/LiveTests/Questions")
                    .child(testModel.getTestId())
                    .equalTo(nextIndex)
                    .orderByChild("orderKey")
                    .limitToFirst(1).addListenerForSingleValueEvent(new QuestionLoadListener(LiveTestActivity.this, nextIndex, Integer.parseInt("2")));
        }
    }


    /**
     * Draws a chosen answer and, while the test runs, scores and saves it. After the result is
     * declared, it marks the answer right or wrong and locks the controls.
     */
    public final void showAnswerResult(QuizQuestion question, String studentAnswer) {
        if (currentQuestion.getType().equals("nat")) {
            // Handle Numeric Answer Type (NAT) questions
            answerInput.setText(studentAnswer);
            // A non-empty answer replaces the input with the text "Your answer: X". An empty
            // string leaves the field open for typing.
            if (studentAnswer.length() > 0) {
                submitButton.setVisibility(View.GONE);
                answerInput.setVisibility(View.GONE);
                answerText.setText(String.format(Locale.ENGLISH, "Your answer: %s", studentAnswer));
                answerText.setTextSize(18);
            } else {
                answerInput.setVisibility(View.VISIBLE);
            }
        } else {
            // Handle Multiple Choice Question (MCQ) answers
            switch (studentAnswer) {
                case "a":
                    optionAButton.setBackgroundResource(R.drawable.optionselector);
                    optionAButton.setTextColor(Color.WHITE);
                    optionBButton.setBackgroundResource(R.drawable.button_custom);
                    optionCButton.setBackgroundResource(R.drawable.button_custom);
                    optionDButton.setBackgroundResource(R.drawable.button_custom);
                    optionBButton.setTextColor(Color.BLACK);
                    optionCButton.setTextColor(Color.BLACK);
                    optionDButton.setTextColor(Color.BLACK);
                    break;
                case "b":
                    optionBButton.setBackgroundResource(R.drawable.optionselector);
                    optionBButton.setTextColor(Color.WHITE);
                    optionAButton.setBackgroundResource(R.drawable.button_custom);
                    optionCButton.setBackgroundResource(R.drawable.button_custom);
                    optionDButton.setBackgroundResource(R.drawable.button_custom);
                    optionAButton.setTextColor(Color.BLACK);
                    optionCButton.setTextColor(Color.BLACK);
                    optionDButton.setTextColor(Color.BLACK);
                    break;
                case "c":
                    optionCButton.setBackgroundResource(R.drawable.optionselector);
                    optionCButton.setTextColor(Color.WHITE);
                    optionAButton.setBackgroundResource(R.drawable.button_custom);
                    optionBButton.setBackgroundResource(R.drawable.button_custom);
                    optionDButton.setBackgroundResource(R.drawable.button_custom);
                    optionAButton.setTextColor(Color.BLACK);
                    optionBButton.setTextColor(Color.BLACK);
                    optionDButton.setTextColor(Color.BLACK);
                    break;
                case "d":
                    optionDButton.setBackgroundResource(R.drawable.optionselector);
                    optionDButton.setTextColor(Color.WHITE);
                    optionAButton.setBackgroundResource(R.drawable.button_custom);
                    optionBButton.setBackgroundResource(R.drawable.button_custom);
                    optionCButton.setBackgroundResource(R.drawable.button_custom);
                    optionAButton.setTextColor(Color.BLACK);
                    optionBButton.setTextColor(Color.BLACK);
                    optionCButton.setTextColor(Color.BLACK);
                    break;
            }
        }


        /*************************************************************
         *                              Start of test
         ***************************************************************/


        if (testActive) {
            // Handle scoring based on whether it's an MCQ or NAT question
            if (currentQuestion.getType().equals("nat")) {
                // For NAT questions, compare student's answer with correct range
                if (responseMap.containsKey(question.getQuestionNumber())) {
                    // The previous answer must be read here, before saveAnswer replaces the map
                    // entry with the new one.
                    String previousAnswer = ((StudentAnswer) responseMap.get(question.getQuestionNumber())).getAnswer();
                    // Resubmitting the same answer changes nothing and writes nothing. This is
                    // also why redisplaying a saved answer from showQuestion never rescores it.
                    if (!previousAnswer.equals(studentAnswer)) {
                        if (isAnswerCorrect(question, studentAnswer)) {
                            // New answer is correct, increase marks
                            marksObtained = marksObtained + question.getMarks();
                        } else if (isAnswerCorrect(question, previousAnswer)) {
                            // Previous answer was correct, decrease marks
                            marksObtained = marksObtained - question.getMarks();
                        }
                        // Update submitted answer
                        saveAnswer(question, studentAnswer);
                    }
                } else {
                    // No previous answer, increase marks if answer is correct
                    if (isAnswerCorrect(question, studentAnswer)) {
                        // First answer for this question: marks are added only if it is correct,
                        // but the answer is saved either way.
                        marksObtained = marksObtained + question.getMarks();
                    }
                    // Save new answer
                    saveAnswer(question, studentAnswer);
                }
            } else {
                // For MCQ questions, handle scoring based on correct option
                if (responseMap.containsKey(question.getQuestionNumber())) {
                    // Same delta rule as for "nat" questions, but comparing option letters with
                    // the correct option instead of checking a range.
                    String previousOption = ((StudentAnswer) responseMap.get(question.getQuestionNumber())).getSelectedOption();
                    // Example for a 4-mark question whose correct option is "b": choosing "a"
                    // first adds nothing; "a"→"b" adds 4; "b"→"c" subtracts 4; choosing "c" again
                    // writes nothing.
                    if (!previousOption.equals(studentAnswer)) {
                        if (question.getCorrectOption().equals(studentAnswer)) {
                            // New option is correct, increase marks
                            marksObtained = marksObtained + question.getMarks();
                        } else if (question.getCorrectOption().equals(previousOption)) {
                            // Previous option was correct, decrease marks
                            marksObtained = marksObtained - question.getMarks();
                        }
                        // Update selected option
                        saveAnswer(question, studentAnswer);
                    }
                } else {
                    // No previous option, increase marks if option is correct
                    if (question.getCorrectOption().equals(studentAnswer)) {
                        // marksObtained is updated before saveAnswer, so the total written with
                        // this answer already includes its marks.
                        marksObtained = marksObtained + question.getMarks();
                    }
                    // Save new option
                    saveAnswer(question, studentAnswer);
                }
            }
        }


        /*************************************************************
         *                              Result declared
         ***************************************************************/


        if (resultDeclared) {
            // Declared result for a "nat" question: the input and submit button are hidden, and
            // the answer is coloured green or red with the matching icon.
            if (currentQuestion.getType().equals("nat")) {
                // Handle Numeric Answer Type (NAT) questions
                submitButton.setVisibility(View.GONE);
                answerInput.setVisibility(View.GONE);
                answerText.setTextSize(16);
                correctOptionText.setVisibility(View.GONE);
                // The same check as scoring uses: an inclusive range for numeric questions, or an
                // exact string match otherwise.
                if (isAnswerCorrect(question, studentAnswer)) {
                    //right answer
                    answerText.setText(String.format(Locale.ENGLISH, "Your answer: %s", studentAnswer));
                    answerText.setTextColor(getResources().getColor(R.color.dark_green));
                    resultIconText.setText(getString(R.string.right_answer));
                    resultIconText.setTextColor(getResources().getColor(R.color.dark_green));
                    resultIconText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_circle_24, 0);
                    resultIconText.setPaddingRelative(10, 0, 0, 10);
                    resultIconText.setVisibility(View.VISIBLE);
                } else {
                    //wrong answer
                    answerText.setText(String.format(Locale.ENGLISH, "Your answer: %s", studentAnswer));
                    answerText.setTextColor(getResources().getColor(R.color.dark_red));
                    resultIconText.setText(getString(R.string.wrong_answer));
                    resultIconText.setTextColor(getResources().getColor(R.color.dark_red));
                    resultIconText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_cancel_24, 0);
                    resultIconText.setPaddingRelative(10, 0, 0, 10);
                    resultIconText.setVisibility(View.VISIBLE);

                }

                // A numeric question shows its min–max range, and a text question shows its min
                // value as the single correct answer.
                if (isNumericQuestion(question)) {
                    correctAnswerText.setText(String.format(Locale.ENGLISH, "Correct answer range: %s to %s", question.getMinValue(), question.getMaxValue()));
                } else {
                    correctAnswerText.setText(String.format(Locale.ENGLISH, "Correct answer: %s ", question.getMinValue()));
                }
                correctAnswerText.setTextSize(16);
                correctAnswerText.setTextColor(getResources().getColor(R.color.dark_green));
                correctAnswerText.setVisibility(View.VISIBLE);


            } else {
                // Handle Multiple Choice Question (MCQ) answers
                correctOptionText.setVisibility(View.GONE);
                // When the choice is correct, only the chosen button turns green. When it is
                // wrong, the chosen button turns red and the correct letter is given in text, not
                // highlighted.
                if (question.getCorrectOption().equals(studentAnswer)) {
                    switch (question.getCorrectOption()) {
                        case "a":
                            optionAButton.setBackgroundResource(R.drawable.correct_answer_background);
                            optionAButton.setTextColor(Color.WHITE);
                            break;
                        case "b":
                            optionBButton.setBackgroundResource(R.drawable.correct_answer_background);
                            optionBButton.setTextColor(Color.WHITE);
                            break;
                        case "c":
                            optionCButton.setBackgroundResource(R.drawable.correct_answer_background);
                            optionCButton.setTextColor(Color.WHITE);
                            break;
                        case "d":
                            optionDButton.setBackgroundResource(R.drawable.correct_answer_background);
                            optionDButton.setTextColor(Color.WHITE);
                            break;
                    }
                    resultLabel.setText(getString(R.string.right_answer));
                    resultLabel.setTextColor(getResources().getColor(R.color.dark_green));
                    resultLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_circle_24, 0);
                    resultLabel.setPaddingRelative(10, 0, 0, 10);
                } else {
                    resultLabel.setText(getString(R.string.wrong_answer));
                    resultLabel.setTextColor(getResources().getColor(R.color.dark_red));
                    resultLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_cancel_24, 0);
                    resultLabel.setPaddingRelative(10, 0, 0, 10);

                    // The letter is upper-cased inside parentheses, so the correct option "c"
                    // shows as "Correct option is: (C)".
                    correctOptionText.setText(String.format(Locale.ENGLISH, "Correct option is: (%s", question.getCorrectOption().toUpperCase() + ")"));
                    correctOptionText.setTextSize(16);
                    correctOptionText.setTextColor(getResources().getColor(R.color.dark_green));
                    correctOptionText.setVisibility(View.VISIBLE);

                    // Only the student's wrong pick, "a" to "d", gets the red background. Other
                    // values leave the buttons as they are.
                    switch (studentAnswer){
                        case "a":
                            optionAButton.setBackgroundResource(R.drawable.wrong_answer_background);
                            break;
                        case "b":
                            optionBButton.setBackgroundResource(R.drawable.wrong_answer_background);
                            break;
                        case "c":
                            optionCButton.setBackgroundResource(R.drawable.wrong_answer_background);
                            break;
                        case "d":
                            optionDButton.setBackgroundResource(R.drawable.wrong_answer_background);
                            break;
                    }
                }
            }

            // Disable options
            disableOptions();

            // Remember the shown answer if it is not in the response map yet
            if (!responseMap.containsKey(question.getQuestionNumber())) {

                // After the declared result is shown, an answer missing from the map is stored as
                // a selected option, even for "nat" questions, so later visits to this question
                // find an entry for it.
                StudentAnswer notAnsweredQuestion = new StudentAnswer();
                notAnsweredQuestion.setSelectedOption(studentAnswer);
                notAnsweredQuestion.setQuestionNumber(question.getQuestionNumber());
                responseMap.put(question.getQuestionNumber(), notAnsweredQuestion);
            }
        }

    }


    /**
     * Records the answer locally, then writes the running total and the response in one atomic
     * multi-path update. The question type, map key and ResponseTime path come from
     * currentQuestion, while the Responses and QWiseResponse paths use the question argument.
     */
    public final void saveAnswer(QuizQuestion question, String selectedOption) {
        StudentAnswer questionAnswer = new StudentAnswer();
        // A "nat" question stores the text in answer; an option question stores the letter in
        // selectedOption. The map is updated before the write finishes, so it holds the new answer
        // whatever the write's outcome.
        if (currentQuestion.getType().equals("nat")) {
            questionAnswer.setAnswer(selectedOption);
            questionAnswer.setQuestionNumber(currentQuestion.getQuestionNumber());
            responseMap.put(currentQuestion.getQuestionNumber(), questionAnswer);
        } else {
            questionAnswer.setSelectedOption(selectedOption);
            questionAnswer.setQuestionNumber(currentQuestion.getQuestionNumber());
            responseMap.put(currentQuestion.getQuestionNumber(), questionAnswer);
        }
        // All four paths go into one updateChildren call, so they are written together or not at
        // all.
        HashMap<String, Object> updates = new HashMap<>();
        // The whole current score is stored under the test and the user, replacing the previous
        // value.
        updates.put("Exam/LiveTests/StudentsMarks/" + testModel.getTestId() + "/" + currentUser.getUid(), marksObtained);
        updates.put("Exam/LiveTests/Responses/" + testModel.getTestId() + "/" + currentUser.getUid() + "/" + question.getQuestionId(), selectedOption);
        // The same response is mirrored keyed question-first, so all users' answers to one
        // question sit under one node.
        updates.put("Exam/LiveTests/QWiseResponse/" + testModel.getTestId() + "/" + question.getQuestionId() + "/" + currentUser.getUid(), selectedOption);
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own time when
        // the write is applied.
        updates.put("Exam/LiveTests/ResponseTime/" + testModel.getTestId() + "/" + currentUser.getUid() + "/" + currentQuestion.getQuestionId(), ServerValue.TIMESTAMP);


        // The write result goes to TaskCompleteListener, which receives the question and mode 0.
        databaseRef.updateChildren(updates)
                .addOnCompleteListener(new TaskCompleteListener(this, question, ZERO_INDEX));
    }

}
