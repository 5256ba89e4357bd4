/*
 * Two account kinds; SelectAccountTypeLambda writes one into shared selection state.
 */
package account.ui

enum class AccountType {
    Personal,
    Company,
}
