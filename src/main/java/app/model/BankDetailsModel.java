/*
 * Bank account details shown for offline payment. All five values are text, with a public
 * no-argument constructor and a getter and setter for each. Fields stay null until set, and
 * Serializable lets an instance travel as an Intent extra.
 */
package app.model;

import java.io.Serializable;

/**
 * The bank account for offline payment.
 */
public final class BankDetailsModel implements Serializable {

    private String bankName;
    private String accountName;
    /**
     * Text keeps leading zeros and avoids the overflow that a long digit string would cause in a
     * numeric type.
     */
    private String accountNumber;
    private String ifscCode;
    private String branch;

    /**
     * The no-argument constructor lets a mapper create the object before calling the setters.
     */
    public BankDetailsModel() {
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBranch() {
        return branch;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
