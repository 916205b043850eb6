/*
 * Retrofit endpoint definitions: each call posts a signed GeneralSignBody to a path under
 * transaction/ and emits the parsed history or detail response as an RxJava Observable.
 */
package transaction.network;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailResponse;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TransactionService {

    @POST("transaction/transaction_history")
    Observable<TransactionHistoryResponse> fetchTransactionHistory(@Body GeneralSignBody body);

    @POST("transaction/transaction_detail")
    Observable<TransactionDetailResponse> fetchTransactionDetail(@Body GeneralSignBody body);

}
