/*
 * Represents y=a2*x^2+a1*x+a0 with public, mutable coefficients; getDerivative returns the linear
 * derivative, and equals, hashCode and clone work on the three coefficients.
 */
package math;

/**
 * 2次関数の計算をするクラス<br>
 * 2次項を0にして1次関数、1次項も0にして定数関数を扱える
 * @see Function
 */
public class ConicFunction implements DifferentiableFunction, Cloneable{
    public double a2; /* 2次項の係数 */
    public double a1; /* 1次項の係数 */
    public double a0; /* 0次項の係数 */

    /**
     * 2次関数を生成する<br>
     * y=a2*x^2+a1*x+a0
     * @param a2 2次項の係数
     * @param a1 1次項の係数
     * @param a0 0次項の係数
     */
    public ConicFunction(double a2,double a1,double a0){
        this.a2=a2;
        this.a1=a1;
        this.a0=a0;
    }

    /**
     * @return 関数の中の変数xに引数の値を代入し、出力の値を返す
     */
    public double getValue(double x){
        // Horner form; e.g. a2=1, a1=-2, a0=1 at x=3 gives (3-2)*3+1=4.
        return((a2*x+a1)*x+a0);
    }

    /**
     * @return 関数の導関数を返す
     */
    public Function getDerivative(){
        // d/dx(a2*x^2+a1*x+a0)=2*a2*x+a1; a new LinearFunction is made on every call.
        return(new LinearFunction(2*a2,a1));
    }

    /**
     * 複製を作って返す
     */
    public Object clone(){
        try{
            // Object.clone copies the three double fields, so the copy can be changed without
            // affecting this one.
            return(super.clone());
        }catch(CloneNotSupportedException ex){
            throw new InternalError();
        }
    }

    /**
     * ハッシュコードを返す
     */
    public int hashCode(){
        long bits1=Double.doubleToLongBits(a2);
        long bits2=Double.doubleToLongBits(a1);
        long bits3=Double.doubleToLongBits(a0);
        // Each coefficient's 64 bits are folded to 32 by XORing the high and low halves, as
        // Double.hashCode does, and the three results are XORed together.
        return(((int)(bits1^(bits1>>>32)))^((int)(bits2^(bits2>>>32)))^((int)(bits3^(bits3>>>32))));
    }

    /**
     * <p>インスタンスどうし、つまり{@link ConicFunction}どうしの比較を行う<br>
     * 各係数が同じ値ならば、それは同等のものと判定する</p>
     */
    public boolean equals(Object obj){
        if(obj instanceof ConicFunction){
            ConicFunction tmp=(ConicFunction)obj;
            return(a2==tmp.a2&&a1==tmp.a1&&a0==tmp.a0);
        }else{
            return(false);
        }
    }

    /**
     * 文字列情報を返す
     */
    public String toString(){
        StringBuffer sb=new StringBuffer();
        sb.append("ConicFunction");
        sb.append("\t");
        sb.append(a2);
        sb.append("\t");
        sb.append(a1);
        sb.append("\t");
        sb.append(a0);
        return(sb.toString());
    }
}
