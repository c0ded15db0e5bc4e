/*
 * Represents one ticket of six red numbers and one blue number and scores it against a drawn
 * result. The constructor parses the comma-separated numbers once with parseNumbers. matchPrize
 * parses the draw the same way, counts shared red numbers and checks the blue one, then maps these
 * to a level from 1 to 6, or 0 for no prize. prizeAmount turns a level into a fixed amount.
 */
package com.pelmebex.core.domain;

import android.util.Pair;

import java.util.StringTokenizer;

public class LotteryTicket {

    private int[] redNumbers = new int[6]; // 长度为6的红色号码数组

    private int blueNumber;// 一个蓝色号码

    public String numbers; // 表示一注号码的字符串，以逗号(",")分隔

    public String lotteryKey;// 彩种key

    /**
     * LotteryTicket constructor
     * 
     * @param key
     *            彩票类型
     * @param numbers
     *            彩票号码
     * */
    public LotteryTicket(String key, String numbers) {
        super();
        this.numbers = numbers;
        this.lotteryKey = key;
        Pair pair = parseNumbers(numbers);
        this.redNumbers = (int[]) pair.first;
        this.blueNumber = (Integer) pair.second;
    }

    /**
     * 根据中奖等级获取奖金金额
     * 
     * @param level
     *            中奖等级
     * @return 某一等级的奖金金额
     * */
    public static int prizeAmount(int level) {
        int award = 0;

        // Any level outside 1 to 6 returns 0, including the 0 that matchPrize gives for no prize.
        switch (level) {
        case 1:
            award = 5000000;
            break;
        case 2:
            award = 1500000;
            break;
        case 3:
            award = 3000;
            break;
        case 4:
            award = 200;
            break;
        case 5:
            award = 10;
            break;
        case 6:
            award = 5;
            break;
        }

        return award;
    }

    /**
     * 将一注号码(双色球)解析成两个结构化的信息
     * 
     * @return Pair「first=redNumbers数组；second=blueNumber」
     * */
    public static Pair parseNumbers(String numbers) {
        // Needs at least seven integer tokens: the first six are red, the seventh is blue, and any
        // later tokens are ignored. Fewer tokens throw NoSuchElementException, and a token that is
        // not a number throws NumberFormatException.
        StringTokenizer tokenizer = new StringTokenizer(numbers, ",");// "01,02,03,04,05,06,07"
        int[] red = new int[] { Integer.parseInt(tokenizer.nextToken()), Integer.parseInt(tokenizer.nextToken()),
                Integer.parseInt(tokenizer.nextToken()), Integer.parseInt(tokenizer.nextToken()),
                Integer.parseInt(tokenizer.nextToken()), Integer.parseInt(tokenizer.nextToken()) };
        int blue = Integer.parseInt(tokenizer.nextToken());
        return new Pair(red, blue);
    }

    /**
     * 根据给出的号码匹配获取中奖信息
     * 
     * @param numbers
     *            字符串形式的当期开奖号码「例如"01,02,03,04,05,06,07"」
     * @return 中奖信息组合
     * 
     * */
    public int[] matchPrize(String numbers) {

        Pair pair = parseNumbers(numbers);

        int[] thisRedNumbers = redNumbers;
        int thisBlue = blueNumber;
        int[] redNumbers = (int[]) pair.first;
        int blueNumber = (Integer) pair.second;

        boolean matchBlue = (blueNumber == thisBlue);

        int red = 0;

        // Each of this ticket's red numbers counts once if it appears anywhere among the drawn
        // reds; the labeled continue ends the inner scan at the first hit.
        outer: for (int i = 0; i < thisRedNumbers.length; i++) {
            for (int j = 0; j < redNumbers.length; j++) {
                if (thisRedNumbers[i] == redNumbers[j]) {
                    red++;
                    continue outer;
                }
            }
        }

        // Example: 5 reds plus the blue give level 3, while 3 reds without the blue leave level 0,
        // as do 1 or 2 reds without it.
        int level = 0;
        if (red == 6 && matchBlue) {// 1等奖
            level = 1;
        } else if (red == 6 && !matchBlue) {// 2等奖
            level = 2;
        } else if (red == 5 && matchBlue) {// 3等奖
            level = 3;
        } else if ((red == 5 && !matchBlue) || (red == 4 && matchBlue)) {// 4等奖
            level = 4;
        } else if ((red == 4 && !matchBlue) || (red == 3 && matchBlue)) {// 5等奖
            level = 5;
        } else if ((red == 2 && matchBlue) || (red == 1 && matchBlue) || (red == 0 && matchBlue)) {// 6等奖
            level = 6;
        }

        // Returned as {level, matched red count, 1 if the blue matched else 0}.
        int[] prize = new int[] { level, red, matchBlue ? 1 : 0 };

        return prize;

    }

}
