// Cloud code of the local Parse Server: the server-side logic the Belretra app relies on
// (the maker's own cloud code is not available; these do the same work on this database).

// Whether a user with this username (the e-mail with the app's package name appended) exists.
// Users are not readable by clients, so the query runs with the master key.
Parse.Cloud.define('checkAccountExists', async (request) => {
  const user = await new Parse.Query(Parse.User)
    .equalTo('username', request.params.username)
    .first({ useMasterKey: true });
  return user !== undefined;
});

// A new order starts in the first OrderState (lowest position); the app only reads the state.
Parse.Cloud.beforeSave('Order', async (request) => {
  if (request.original === undefined && !request.object.get('state')) {
    const first = await new Parse.Query('OrderState').ascending('position').first({ useMasterKey: true });
    request.object.set('state', first);
  }
});
