/*
 * Holds one quiz question: its number, id, ordering key, text and type, four lettered options with
 * the correct one, and optional images with sizes for the question and for each option. It also
 * keeps a marks value, a minimum and a maximum stored as strings, and a timestamp. Every member is
 * a plain getter, setter or constructor, so the object validates nothing. In particular,
 * correctOption is not checked against the four options and minValue is not compared with
 * maxValue. It is built either empty and filled by setters, or in one step through the
 * twenty-nine-argument constructor.
 */
package app.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the version is computed from the class shape.
 * Adding or removing any of its many fields breaks deserializing instances written before the
 * change.
 */
public final class QuizQuestion implements Serializable {
    /**
     * questionNumber is a String, not a number, so ordering by it compares text: "10" sorts before
     * "9" under String.compareTo.
     */
    private String questionNumber, orderKey, question, questionId;
    /**
     * correctOption is an independent string that nothing ties to optionA through optionD.
     * Changing an option's text leaves correctOption as it was.
     */
    private String optionA, optionB, optionC, optionD, correctOption;
    /**
     * Each image URL has its own width and height pair on the next line. An option may have text,
     * an image or both, since nothing here requires either.
     */
    private String questionImageUrl, optionAImageUrl, optionBImageUrl,optionCImageUrl, optionDImageUrl;
    /**
     * All ten sizes are boxed and stay null until set. A caller laying out an image must check
     * both width and height for null before unboxing.
     */
    private Integer questionImageWidth, questionImageHeight, optionAImageWidth, optionAImageHeight, optionBImageWidth, optionBImageHeight, optionCImageWidth, optionCImageHeight, optionDImageWidth, optionDImageHeight;
    /**
     * Boxed, so a score total built by adding getMarks() over several questions throws
     * NullPointerException at the first question whose marks were never set.
     */
    private Integer marks;
    /**
     * minValue and maxValue are strings, so a range check needs parsing first. For example, "2"
     * and "10" compare as "10" < "2" as text but as 2 < 10 as numbers.
     */
    private String type, minValue, maxValue;
    private Long time;

    /**
     * Leaves all twenty-nine fields null; only setters fill them afterwards.
     */
    public QuizQuestion () { }

    public String getCorrectOption() {
        return correctOption;
    }

    public Integer getMarks() {
        return marks;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getOptionA() {
        return optionA;
    }

    public Integer getOptionAImageHeight() {
        return optionAImageHeight;
    }

    public String getOptionAImageUrl() {
        return optionAImageUrl;
    }

    public Integer getOptionAImageWidth() {
        return optionAImageWidth;
    }

    public String getOptionB() {
        return optionB;
    }

    public Integer getOptionBImageHeight() {
        return optionBImageHeight;
    }

    public String getOptionBImageUrl() {
        return optionBImageUrl;
    }

    public Integer getOptionBImageWidth() {
        return optionBImageWidth;
    }

    public String getOptionC() {
        return optionC;
    }

    public Integer getOptionCImageHeight() {
        return optionCImageHeight;
    }

    public String getOptionCImageUrl() {
        return optionCImageUrl;
    }

    public Integer getOptionCImageWidth() {
        return optionCImageWidth;
    }

    public String getOptionD() {
        return optionD;
    }

    public Integer getOptionDImageHeight() {
        return optionDImageHeight;
    }

    public String getOptionDImageUrl() {
        return optionDImageUrl;
    }

    public Integer getOptionDImageWidth() {
        return optionDImageWidth;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Integer getQuestionImageHeight() {
        return questionImageHeight;
    }

    public String getQuestionImageUrl() {
        return questionImageUrl;
    }

    public Integer getQuestionImageWidth() {
        return questionImageWidth;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    /**
     * Returns the boxed timestamp as stored. Its unit is not fixed here, and null means none was
     * set.
     */
    public Long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setCorrectOption(String correctOption) {
        this.correctOption = correctOption;
    }

    public void setMarks(Integer marks) {
        this.marks = marks;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionAImageHeight(Integer optionAImageHeight) {
        this.optionAImageHeight = optionAImageHeight;
    }

    public void setOptionAImageUrl(String optionAImageUrl) {
        this.optionAImageUrl = optionAImageUrl;
    }

    public void setOptionAImageWidth(Integer optionAImageWidth) {
        this.optionAImageWidth = optionAImageWidth;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionBImageHeight(Integer optionBImageHeight) {
        this.optionBImageHeight = optionBImageHeight;
    }

    public void setOptionBImageUrl(String optionBImageUrl) {
        this.optionBImageUrl = optionBImageUrl;
    }

    public void setOptionBImageWidth(Integer optionBImageWidth) {
        this.optionBImageWidth = optionBImageWidth;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionCImageHeight(Integer optionCImageHeight) {
        this.optionCImageHeight = optionCImageHeight;
    }

    public void setOptionCImageUrl(String optionCImageUrl) {
        this.optionCImageUrl = optionCImageUrl;
    }

    public void setOptionCImageWidth(Integer optionCImageWidth) {
        this.optionCImageWidth = optionCImageWidth;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setOptionDImageHeight(Integer optionDImageHeight) {
        this.optionDImageHeight = optionDImageHeight;
    }

    public void setOptionDImageUrl(String optionDImageUrl) {
        this.optionDImageUrl = optionDImageUrl;
    }

    public void setOptionDImageWidth(Integer optionDImageWidth) {
        this.optionDImageWidth = optionDImageWidth;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionImageHeight(Integer questionImageHeight) {
        this.questionImageHeight = questionImageHeight;
    }

    public void setQuestionImageUrl(String questionImageUrl) {
        this.questionImageUrl = questionImageUrl;
    }

    public void setQuestionImageWidth(Integer questionImageWidth) {
        this.questionImageWidth = questionImageWidth;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each image is passed as url, then width, then height. Both sizes are Integer, so swapping
     * them compiles: a 640-wide, 480-high question image must be passed as url, 640, 480, not url,
     * 480, 640. optionA through correctOption are five consecutive Strings with the same risk.
     */
    public QuizQuestion(String questionNumber, String orderKey, String question, String questionId, String optionA, String optionB, String optionC, String optionD, String correctOption, String questionImageUrl, Integer questionImageWidth, Integer questionImageHeight, String optionAImageUrl, Integer optionAImageWidth, Integer optionAImageHeight, String optionBImageUrl, Integer optionBImageWidth, Integer optionBImageHeight, String optionCImageUrl, Integer optionCImageWidth, Integer optionCImageHeight, String optionDImageUrl, Integer optionDImageWidth, Integer optionDImageHeight, Integer marks, String type, String minValue, String maxValue, Long time) {
        this.questionNumber = questionNumber;
        this.orderKey = orderKey;
        this.question = question;
        this.questionId = questionId;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.correctOption = correctOption;
        this.questionImageUrl = questionImageUrl;
        this.questionImageWidth = questionImageWidth;
        this.questionImageHeight = questionImageHeight;
        this.optionAImageUrl = optionAImageUrl;
        this.optionAImageWidth = optionAImageWidth;
        this.optionAImageHeight = optionAImageHeight;
        this.optionBImageUrl = optionBImageUrl;
        this.optionBImageWidth = optionBImageWidth;
        this.optionBImageHeight = optionBImageHeight;
        this.optionCImageUrl = optionCImageUrl;
        this.optionCImageWidth = optionCImageWidth;
        this.optionCImageHeight = optionCImageHeight;
        this.optionDImageUrl = optionDImageUrl;
        this.optionDImageWidth = optionDImageWidth;
        this.optionDImageHeight = optionDImageHeight;
        this.marks = marks;
        this.type = type;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.time = time;
    }
}
