/*
 * Describes one scheduled test: its name and id, start, end, creation and result-declaration
 * timestamps, total marks and questions, a duration string, the names of its class and subject, an
 * ordering key and two result flags. Objects are built empty and filled by setters, or created in
 * one call with the fourteen-argument constructor. No method relates one field to another.
 */
package app.model;

import java.io.Serializable;

public final class TestModel  implements Serializable {

    private String testName;
    private String testId;
    /**
     * Boxed timestamps that may each be null. Nothing requires startTimestamp to precede
     * endTimestamp, or declareTimestamp to follow it, so callers comparing them must handle both
     * null and out-of-order values.
     */
    private Long startTimestamp;
    private Long endTimestamp;
    private Long time;
    /**
     * Counts are boxed. A caller that divides totalMarks by totalQuestions, say 100 / 25 giving 4,
     * unboxes both: a null throws NullPointerException, and a zero question count throws
     * ArithmeticException in integer division.
     */
    private Integer totalMarks;
    private Integer totalQuestions;
    /**
     * Kept as text, separate from the timestamps and not derived from their difference.
     */
    private String duration;
    private String className;
    private String subjectName;
    /**
     * Independent of resultDeclared: one flag can be true while the other is false, and neither is
     * set from declareTimestamp.
     */
    private boolean resultButtonVisible;
    private Long declareTimestamp;
    private String orderKey;
    private boolean resultDeclared;

    public TestModel() {
    }

    public String getClassName() {
        return className;
    }

    public Long getDeclareTimestamp() {
        return declareTimestamp;
    }

    public String getDuration() {
        return duration;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public Long getTime() {
        return time;
    }

    public Integer getTotalMarks() {
        return totalMarks;
    }

    public Integer getTotalQuestions() {
        return totalQuestions;
    }

    public boolean isResultButtonVisible() {
        return resultButtonVisible;
    }

    public boolean isResultDeclared() {
        return resultDeclared;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDeclareTimestamp(Long declareTimestamp) {
        this.declareTimestamp = declareTimestamp;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setResultButtonVisible(boolean resultButtonVisible) {
        this.resultButtonVisible = resultButtonVisible;
    }

    public void setResultDeclared(boolean resultDeclared) {
        this.resultDeclared = resultDeclared;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTotalMarks(Integer totalMarks) {
        this.totalMarks = totalMarks;
    }

    public void setTotalQuestions(Integer totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    /**
     * Order matters: resultButtonVisible is the eleventh argument and resultDeclared the last,
     * with declareTimestamp and orderKey between them. Swapping the two booleans still compiles.
     */
    public TestModel(String testName, String testId, Long startTimestamp, Long endTimestamp, Long time, Integer totalMarks, Integer totalQuestions, String duration, String className, String subjectName, boolean resultButtonVisible, Long declareTimestamp, String orderKey, boolean resultDeclared) {
        this.testName = testName;
        this.testId = testId;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.time = time;
        this.totalMarks = totalMarks;
        this.totalQuestions = totalQuestions;
        this.duration = duration;
        this.className = className;
        this.subjectName = subjectName;
        this.resultButtonVisible = resultButtonVisible;
        this.declareTimestamp = declareTimestamp;
        this.orderKey = orderKey;
        this.resultDeclared = resultDeclared;
    }
}
