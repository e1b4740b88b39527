// Stand-in for Facebook's sign-in check (Facebook's service is not rebuilt here):
// accepts any authData whose id and access_token are non-empty.
// Parse is the global that parse-server sets for cloud code and adapters.
function validateAuthData(authData) {
  if (authData && authData.id && authData.access_token) {
    return Promise.resolve();
  }
  return Promise.reject(new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Facebook auth is invalid for this user.'));
}

function validateAppId() {
  return Promise.resolve();
}

module.exports = { validateAuthData, validateAppId };
