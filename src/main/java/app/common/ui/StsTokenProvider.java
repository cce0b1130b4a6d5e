/*
 * OSS STS credential provider built from an access key, a secret and a security token.
 * getFederationToken adds nothing and returns the parent's token.
 */
package app.common.ui;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public final class StsTokenProvider extends OSSStsTokenCredentialProvider
{
	public StsTokenProvider(String ak, String sk, String token) {
		super(ak, sk, token);
	}
	
    @Override
    public OSSFederationToken getFederationToken() {
    	return super.getFederationToken();
    }
}
