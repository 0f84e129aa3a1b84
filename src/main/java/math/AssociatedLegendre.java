package math;

/**
 * <p>
 * 陪(ばい)ルジャンドル関数クラス<br>
 * l次のルジャンドル関数をm回微分し、(1-x^2)のm/2乗を掛けたもの
 * </p>
 * <p>
 * 計算法として漸化式を使っている
 * </p>
 * <p>
 * 規格化は行っていないのでかなり大きな値になることがある
 * </p>
 */
public class AssociatedLegendre{
    /**
     * 計算式に従い、陪ルジャンドル関数を実際に計算して返す
     * @param ul 陪ルジャンドル関数の引数
     * @param l ルジャンドル関数の次数
     * @param m 微分の回数
     */
    public static double get(double ul,int l,int m){
        // k counts the terms below the top power of ul; when l-m is odd, every term carries one
        // extra factor of ul.
        int k=(l-m)/2;
        double x2=ul*ul;
        double ans=Math.pow(1-x2,m/2.0)/Math.pow(2,l)/
            (factorial(k)*factorial(l-m-2*k));
        if(l-m!=2*k) ans*=ul;
        if(k%2==1) ans=-ans;
        for(int i=0;i<l-k;i++) ans*=2*(l-k)-i;
        double ans2=ans;
        for(int i=k;i>0;i--){
            int tmp1=2*i*(2*(l-i)+1);
            int tmp2=l-m-2*i;
            // Each term is the previous one times -ul^2 and a coefficient ratio, so no powers or
            // factorials are recomputed.
            ans*=-x2*tmp1/((tmp2+2)*(tmp2+1));
            ans2+=ans;
        }
        return(ans2);
    }

    protected static double factorial(int x){
        // Returns 1 for x of 0 or 1.
        double ans=1;
        for(int i=1;i<x;i++) ans*=i+1;
        return(ans);
    }
}
