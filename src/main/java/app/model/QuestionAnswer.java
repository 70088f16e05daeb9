/*
 * Stores one question with its answer text and an integer ordering key, filled by setters or by
 * the three-argument constructor.
 */
package app.model;

public final class QuestionAnswer {
    private String question, answer;
    /**
     * Integer, unlike the String order keys of the other models, so values compare numerically; it
     * stays null until set.
     */
    private Integer orderKey;

    public QuestionAnswer() {

    }

    public String getAnswer() {
        return answer;
    }

    public Integer getOrderKey() {
        return orderKey;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setOrderKey(Integer orderKey) {
        this.orderKey = orderKey;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public QuestionAnswer(String question, String answer, Integer orderKey) {
        this.question = question;
        this.answer = answer;
        this.orderKey = orderKey;
    }
}
