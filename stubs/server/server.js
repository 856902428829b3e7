// Stand-in for the app's backend server, which can't be had: a small working replacement with no
// npm packages. It listens on 127.0.0.1 on the port given on its command line (0 picks a free
// one, printed at start), loads its starting data from data.json beside it, keeps every change in
// memory and computes each reply from that state and the request.
// Every request is a form-encoded POST to /<path>; pictures are served at /images/<name>, and
// GET /state shows the whole state for a look from outside.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const state = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const port = Number(process.argv[2] || 8080);
let baseUrl = '';

// A fare from the ride's distance (km) and time (minutes), with 15% VAT; the driver earns 80% of
// the fare before VAT.
function fares(booking) {
  const km = parseFloat(booking.ride_distance) || 0;
  const minutes = parseFloat(booking.ride_time) || 0;
  const timeFare = minutes * 0.5;
  const beforeVat = 5 + km * 2 + timeFare;
  const vat = beforeVat * 0.15;
  return {
    total_fare_before_vat: beforeVat.toFixed(2), vat_fare: vat.toFixed(2), time_fare: timeFare.toFixed(2),
    total_fare: (beforeVat + vat).toFixed(2), driver_earning: (beforeVat * 0.8).toFixed(2),
  };
}

// Sets a booking's total fare, and its driver's earning once it is completed.
function price(booking) {
  const f = fares(booking);
  booking.total_fare = f.total_fare;
  booking.driver_earning = booking.booking_status === 'completed' ? f.driver_earning : null;
}

state.bookings.forEach(price);

const imageUrl = (name) => (name ? baseUrl + '/images/' + name : null);
const ok = (message, extra) => Object.assign({ status: 'true', message }, extra);
const refuse = (message) => ({ status: 'false', message });
const expired = () => ({ status: 'false', status_code: '5000', message: 'Session expired, please sign in again' });

function bookingView(booking) {
  return Object.assign({}, booking, { profile_pic: imageUrl(booking.profile_pic) });
}

const PICTURES = ['profile_pic', 'id_image', 'passport', 'driving_license', 'valid_vehicle_registration'];

function profileView(driver) {
  const type = state.vehicle_types.find((t) => t.id === driver.vehicle_type);
  const view = {};
  for (const key of ['username', 'email', 'mobile', 'ratings', 'company', 'address', 'nationality', 'vehicle_number',
    'vehicle_make', 'year_of_make', 'vehicle_class', 'vehicle_model', 'id_number', 'passport_no', 'vehicle_condition', 'vehicle_type']) {
    view[key] = driver[key] === undefined ? null : driver[key];
  }
  view.v_title = type ? type.title : null;
  for (const key of PICTURES) view[key] = imageUrl(driver[key]);
  return view;
}

const PROFILE_FIELDS = ['username', 'company', 'email', 'nationality', 'address', 'vehicle_make', 'vehicle_type', 'vehicle_number',
  'vehicle_class', 'vehicle_model', 'year_of_make', 'vehicle_condition', 'id_number', 'passport_no'];

// Stores the Base64 pictures in the request as images of the driver's own.
function storePictures(driver, p) {
  for (const key of PICTURES) {
    if (p[key]) {
      const name = 'driver' + driver.id + '_' + key + '_' + Date.now() + '.img';
      state.images[name] = p[key].replace(/\s/g, '');
      driver[key] = name;
    }
  }
}

const driverBookings = (driver, status) => state.bookings.filter((b) => b.driver_id === driver.id && b.booking_status === status);
// A handler that lists the driver's bookings in one of the allowed states.
const bookingList = (allowed) => (p, driver) => (allowed.includes(p.booking_status)
  ? ok('Bookings', { response: driverBookings(driver, p.booking_status).map(bookingView) })
  : refuse('Unknown booking status'));
const sum = (bookings, key) => bookings.reduce((total, b) => total + (parseFloat(b[key]) || 0), 0);

// Requests that carry no token.
const open = {
  register(p) {
    if (state.drivers.some((d) => d.mobile === p.mobile)) return refuse('Mobile number already registered');
    if (!p.mobile || !p.password || p.password !== p.confirm_password) return refuse('Mobile number and matching passwords are required');
    const driver = { id: String(state.drivers.reduce((max, d) => Math.max(max, Number(d.id)), 0) + 1), mobile: p.mobile,
      password: p.password, ratings: null, status: 'off', device_token: '', token: null };
    for (const key of PROFILE_FIELDS) driver[key] = p[key] === undefined ? null : p[key];
    storePictures(driver, p);
    state.drivers.push(driver);
    return ok('Registration successful, please sign in');
  },
  login(p) {
    const driver = state.drivers.find((d) => d.mobile === p.mobile && d.password === p.password);
    if (!driver) return refuse('Invalid mobile number or password');
    // A driver keeps the token it holds; a new one is made only when there is none.
    if (!driver.token) driver.token = crypto.randomBytes(16).toString('hex');
    const names = (driver.username || '').split(' ');
    return ok('Login successful', { token: driver.token,
      response: { id: driver.id, first_name: names[0], last_name: names.slice(1).join(' '), mobile: driver.mobile } });
  },
  forgot_password(p) {
    const driver = state.drivers.find((d) => d.mobile === p.mobile);
    if (!driver) return refuse('Mobile number is not registered');
    // The code goes by text message to the driver's mobile: this stand-in prints it instead.
    driver.otp = String(crypto.randomInt(1000, 10000));
    console.log('SMS to ' + driver.mobile + ': your code is ' + driver.otp);
    return ok('OTP sent', { driver_details: { id: driver.id } });
  },
  reset_password(p) {
    const driver = state.drivers.find((d) => d.id === p.driver_id);
    if (!driver) return refuse('Driver not found');
    if (!driver.otp || p.otp !== driver.otp) return refuse('Invalid OTP');
    if (!p.password || p.password !== p.confirm_password) return refuse('Passwords do not match');
    driver.password = p.password;
    driver.otp = null;
    return ok('Password changed successfully');
  },
  vehicle_types() {
    return ok('Vehicle types', { response: state.vehicle_types.map((t) => ({ id: t.id, title: t.title, image: imageUrl(t.image) })) });
  },
};

// Requests that carry the token login issued; the driver is the token's owner.
const signedIn = {
  update_status(p, driver) {
    if (p.status !== 'on' && p.status !== 'off') return refuse('Status must be on or off');
    driver.status = p.status;
    return ok('Status updated');
  },
  update_device_token(p, driver) {
    driver.device_token = p.device_token || '';
    return ok('Device token updated');
  },
  logout(p, driver) {
    driver.token = null;
    driver.status = 'off';
    driver.device_token = '';
    return ok('Logged out');
  },
  update_profile(p, driver) {
    for (const key of PROFILE_FIELDS) if (p[key] !== undefined) driver[key] = p[key];
    storePictures(driver, p);
    return ok('Profile updated', { response: profileView(driver) });
  },
  driver_profile(p, driver) {
    return ok('Driver profile', { response: profileView(driver) });
  },
  dashboard(p, driver) {
    const completed = driverBookings(driver, 'completed');
    const minutes = sum(completed, 'ride_time');
    return ok('Dashboard', { response: { status: driver.status,
      confirmed: driverBookings(driver, 'confirmed').length, completed: completed.length,
      cancelled: driverBookings(driver, 'cancelled').length, active: driverBookings(driver, 'active').length,
      total_earnings: completed.length ? sum(completed, 'driver_earning').toFixed(2) : null,
      total_distance: completed.length ? sum(completed, 'ride_distance').toFixed(1) : null,
      total_duration: completed.length ? minutes + ' min' : null } });
  },
  earnings(p, driver) {
    const completed = driverBookings(driver, 'completed');
    return ok('Earnings', { response: {
      earnings_history: completed.map((b) => ({ driver_earning: b.driver_earning, booking_date: b.booking_date })),
      total_earnings: { total_earning: sum(completed, 'driver_earning').toFixed(2) } } });
  },
  booking_history: bookingList(['completed', 'cancelled']),
  bookings: bookingList(['active', 'confirmed']),
  booking_details(p, driver, booking) {
    if (!booking) return refuse('Booking not found');
    return ok('Booking details', { response: bookingView(booking) });
  },
  ride_fare(p, driver, booking) {
    if (!booking) return refuse('Booking not found');
    const f = fares(booking);
    return ok('Ride fare', { response: { fares: { total_fare_before_vat: f.total_fare_before_vat, vat_fare: f.vat_fare,
      time_fare: f.time_fare }, payment_type: booking.payment_type, distance: booking.ride_distance } });
  },
  accept_booking(p, driver, booking) {
    if (!booking || booking.booking_status !== 'new') return refuse('This booking is no longer available');
    booking.booking_status = 'confirmed';
    booking.driver_id = driver.id;
    return ok('Booking accepted');
  },
  cancel_booking(p, driver, booking) {
    if (!booking || booking.driver_id !== driver.id || !['confirmed', 'active'].includes(booking.booking_status)) {
      return refuse('This booking can not be cancelled');
    }
    booking.booking_status = 'cancelled';
    return ok('Booking cancelled');
  },
  navigation(p, driver, booking) {
    if (!booking || booking.driver_id !== driver.id) return refuse('Booking not found');
    if (p.navigation === 'start' && booking.booking_status === 'confirmed') {
      booking.booking_status = 'active';
      return ok('Ride started');
    }
    if (p.navigation === 'end' && booking.booking_status === 'active') {
      booking.booking_status = 'completed';
      price(booking);
      return ok('Ride completed');
    }
    return refuse('The ride can not be ' + (p.navigation === 'end' ? 'finished' : 'started') + ' now');
  },
  update_location(p, driver) {
    if (isNaN(parseFloat(p.lat)) || isNaN(parseFloat(p.lng))) return refuse('A location needs lat and lng');
    driver.lat = p.lat;
    driver.lng = p.lng;
    return ok('Location updated');
  },
};

function answer(route, p) {
  if (open[route]) return open[route](p);
  if (!signedIn[route]) return null;
  const driver = p.token ? state.drivers.find((d) => d.token === p.token) : null;
  if (!driver || (p.driver_id !== undefined && p.driver_id !== driver.id)) return expired();
  return signedIn[route](p, driver, state.bookings.find((b) => b.id === p.booking_id));
}

const server = http.createServer((req, res) => {
  const route = req.url.split('?')[0].replace(/^\/+/, '');
  if (req.method === 'GET') {
    if (route.startsWith('images/') && state.images[route.slice(7)]) {
      res.writeHead(200, { 'Content-Type': 'image/png' });
      return res.end(Buffer.from(state.images[route.slice(7)], 'base64'));
    }
    if (route === 'state') {
      res.writeHead(200, { 'Content-Type': 'application/json' });
      return res.end(JSON.stringify({ drivers: state.drivers, bookings: state.bookings }));
    }
    res.writeHead(404);
    return res.end();
  }
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const p = Object.fromEntries(new URLSearchParams(Buffer.concat(chunks).toString('utf8')));
    const reply = answer(route, p);
    if (!reply) {
      res.writeHead(404, { 'Content-Type': 'application/json' });
      return res.end(JSON.stringify(refuse('Unknown request ' + route)));
    }
    console.log(req.method + ' /' + route + ' -> ' + reply.status);
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(reply));
  });
});

server.listen(port, '127.0.0.1', () => {
  baseUrl = 'http://127.0.0.1:' + server.address().port;
  console.log('listening on ' + server.address().port);
});
