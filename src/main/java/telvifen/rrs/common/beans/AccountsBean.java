/*
 * Holds one bank account as strings. Only the card number and the bank name can be read back; the
 * other fields have setters alone.
 */
package telvifen.rrs.common.beans;

/**
 * 银行账户
 */
public class AccountsBean {

    private String id;//账户id
    /**
     * Stored as text, so leading zeros and long card numbers keep every digit.
     */
    private String bankCode;//银行卡号
    private String bankName;//银行名称
    private String createDate;//创建时间
    private String flag;
    private String identityCode;//身份证号
    private String userName;//开户人
    /**
     * A text flag: the default account is the one whose value is the string "1".
     */
    private String isUse;//"1"默认账户

    public void setId(String id) {
        this.id = id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }
}
