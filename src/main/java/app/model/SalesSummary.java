/*
 * Records sales totals for one period, given as year, month and day strings, with the sum of
 * sales, the count of transactions and an ordering key.
 */
package app.model;

public final class SalesSummary {

    /**
     * Both totals are boxed and may be null. Nothing here keeps totalSales consistent with
     * totalTransaction, so a summary with zero transactions and a nonzero total is accepted.
     */
    private Double totalSales;
    private Integer totalTransaction;
    /**
     * Period parts are stored as text, so "03" and "3" are different months to any string
     * comparison.
     */
    private String year;
    private String month;
    private String day;
    private String orderKey;

    public SalesSummary() {
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Double getTotalSales() {
        return totalSales;
    }

    public Integer getTotalTransaction() {
        return totalTransaction;
    }

    public String getYear() {
        return year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setTotalSales(Double totalSales) {
        this.totalSales = totalSales;
    }

    public void setTotalTransaction(Integer totalTransaction) {
        this.totalTransaction = totalTransaction;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public SalesSummary(Double totalSales, Integer totalTransaction, String year, String month, String day, String orderKey) {
        this.totalSales = totalSales;
        this.totalTransaction = totalTransaction;
        this.year = year;
        this.month = month;
        this.day = day;
        this.orderKey = orderKey;
    }
}
