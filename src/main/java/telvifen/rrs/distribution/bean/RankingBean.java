/*
 * Holds one row of a ranking (a rank, a store name and a count), all as strings, so any numeric
 * ordering or formatting is left to whoever fills and reads it.
 */
package telvifen.rrs.distribution.bean;

/**
 * description: 排行榜bean
 */
public class RankingBean {

    private String rankingNum;
    private String storeName;
    private String num;

    public String getRankingNum() {
        return rankingNum;
    }

    public void setRankingNum(String rankingNum) {
        this.rankingNum = rankingNum;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
