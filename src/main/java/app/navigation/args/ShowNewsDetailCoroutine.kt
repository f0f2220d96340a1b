/*
 * Wraps one suspending call that asks the view model's authToken to fetch its token.
 */
package app.navigation.args

import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewModel

class ShowNewsDetailCoroutine(private val viewModel: TypeNewsDetailViewModel) {

    suspend fun showNewsDetail() {
        viewModel.authToken.fetchToken()
    }
}
