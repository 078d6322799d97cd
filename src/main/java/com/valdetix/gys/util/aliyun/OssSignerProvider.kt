/*
 * Signs each OSS request on the device with the access key pair from OssModel, using the SDK's
 * custom-signer credential hook.
 */
package com.valdetix.gys.util.aliyun

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.valdetix.gys.model.OssModel

class OssSignerProvider(private val ossModel: OssModel): OSSCustomSignerCredentialProvider() {
    override fun signContent(content: String): String {
        return OSSUtils.sign(ossModel.accessKeyId, ossModel.accessKeySecret, content)
    }
}
