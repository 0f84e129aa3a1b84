package math;

/**
 * <p>
 * 関数のインタフェース<br>
 * 引数の値に応じて結果の値を出して返すもの
 * </p>
 *
 */
public interface Function{
    /**
     * @return 引数の値に応じて計算された値を返す
     */
    double getValue(double x);
}
