/*
 * Holds one answer to one question: the question number, the answer text, the chosen option and
 * the marks given. Fields are set through the setters or the full constructor, read back
 * unchanged, and the class is Serializable.
 */
package app.model;

import java.io.Serializable;

public final class StudentAnswer implements Serializable {
    /**
     * questionNumber is a String, so sorting by it is textual: "10" sorts before "2" unless the
     * caller parses it.
     */
    private String questionNumber;
    private String answer;
    private String selectedOption;
    /**
     * marks is boxed, so null is distinct from 0, and summing marks over answers needs a null
     * check.
     */
    private Integer marks;

    public StudentAnswer() {
    }

    //getters

    public String getAnswer() {
        return answer;
    }

    public Integer getMarks() {
        return marks;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    //setters

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setMarks(Integer marks) {
        this.marks = marks;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    public StudentAnswer(String questionNumber, String answer, String selectedOption, Integer marks) {
        this.questionNumber = questionNumber;
        this.answer = answer;
        this.selectedOption = selectedOption;
        this.marks = marks;
    }
}
