/*
 * Checked exception that carries one of the numeric error codes below, with a message looked up
 * from that code. toJSONString renders the code and message as a small errcode/errmsg JSON object.
 */
package com.ralrolix.plus.inter;

public class OAuthException extends Exception
{
    private static final long serialVersionUID = 754272556726539444L;

    /** 校验签名失败{@value} */
    public static final int VALIDATE_SIGNATURE_ERROR = -40001;

    /** 解析密文失败{@value} */
    public static final int PARSE_ERROR = -40002;

    /** 计算签名失败{@value} */
    public static final int COMPUTE_SIGNATURE_ERROR = -40003;
    
    /** 校验ConsumerSecret失败{@value} */
    public static final int VALIDATE_CONSUMER_ERROR = -40005;
    
    /** 加密AES失败{@value} */
    public static final int ENCRYPT_AES_ERROR = -40006;
    
    /** 请求超时{@value} */
    public static final int TIMESTAMP_ERROR = -40007;
    
    private int code;

    /**
     * The code is inserted unquoted as %1$s and the message quoted as %2$s. For example,
     * ENCRYPT_AES_ERROR renders as {"errcode":-40006, "errmsg":"..."} with its message in place of
     * the dots.
     */
    static final String FORMART = "{\"errcode\":%1$s, \"errmsg\":\"%2$s\"}";


    public OAuthException(int code)
    {
        // The message is fixed by the code. An unlisted code gives a null message, which
        // String.format then prints as null inside the quotes.
        super(getMessage(code));
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    public String toJSONString()
    {
        return String.format(FORMART, code, getMessage());
    }

    /**
     * Prints the JSON form of COMPUTE_SIGNATURE_ERROR to standard output. Nothing shown here calls
     * it.
     */
    public static void main(String[] args)
    {
        System.out.println(new OAuthException(COMPUTE_SIGNATURE_ERROR).toJSONString());
    }

    private static String getMessage(int code)
    {
        switch (code) {
        case VALIDATE_SIGNATURE_ERROR:
            return "校验签名失败";
        case COMPUTE_SIGNATURE_ERROR:
            return "计算签名失败";
        case PARSE_ERROR:
            return "解析密文失败";
        case VALIDATE_CONSUMER_ERROR:
            return "校验ConsumerSecret失败";
        case ENCRYPT_AES_ERROR:
            return "AES加密失败";
        case TIMESTAMP_ERROR:
            return "超时请求";
        default:
            return null;
        }
    }
}
